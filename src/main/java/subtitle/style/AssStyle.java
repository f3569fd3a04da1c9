/*
 * Holds the 23 fields of one ASS "Style:" line, plus fade alpha, auto-scale and blur radius, which
 * are not part of that line. toString writes the fields in the same order that parse and loadFrom
 * read them back, and copy relies on that round trip. Every setter reports changes to the
 * registered StyleListeners. Some setters notify only when the value really changes, while others
 * notify on every call. parse builds a new instance, whereas loadFrom updates an existing one in
 * place.
 */
package subtitle.style;

import java.util.LinkedList;

public final class AssStyle {
	/**
	 * Package-private, so StyleStore reads it directly to match styles by name.
	 */
	String name;
	private String fontName;
	private int fontSize;
	private String primaryColour;
	private String secondaryColour;
	private String outlineColour;
	private String backColour;
	private boolean bold;
	private boolean italic;
	private boolean underline;
	private boolean strikeOut;
	private float scaleX;
	private float scaleY;
	private float spacing;
	private float angle;
	private int borderStyle;
	private float outline;
	private float shadow;
	private int alignment;
	private int marginLeft;
	private int marginRight;
	private int marginVertical;
	private int encoding;

	/**
	 * These three fields are not written by toString. fadeAlpha and blurRadius have no setter and
	 * keep these values.
	 */
	private int fadeAlpha = 45;
	private boolean autoScale = false;
	private float blurRadius = 6.0f;
	/**
	 * A raw list; notifyListeners casts each entry to StyleListener, and addListener adds only
	 * that type.
	 */
	private LinkedList listeners = new LinkedList();
	
	/**
	 * Fields are assigned directly, so construction notifies no one. The colours are ASS &H hex
	 * strings.
	 */
	public AssStyle(String name) {
		this.name = name;
		this.fontName = "Arial";
		this.fontSize = 32;
		this.primaryColour = "&H00FFFFFF";
		this.secondaryColour = "&H000000FF";
		this.outlineColour = "&H00000000";
		this.backColour = "&H00000000";
		this.bold = false;
		this.italic = false;
		this.underline = false;
		this.strikeOut = false;
		this.scaleX = 100;
		this.scaleY = 100;
		this.spacing = 0;
		this.angle = 0;
		this.borderStyle = 1;
		this.outline = 2;
		this.shadow = 2;
		this.alignment = 2;
		this.marginLeft = 10;
		this.marginRight = 10;
		this.marginVertical = 40;
		this.encoding = 1;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Notifies on every call, even when the name is unchanged.
	 */
	public final void setName(String name) {
		this.name = name;
		notifyListeners();
	}
	
	
	
	public final String getFontName() {
		return fontName;
	}

	public final void setFontName(String fontName) {
		this.fontName = fontName;
		notifyListeners();
	}



	public final int getFontSize() {
		return fontSize;
	}

	/**
	 * Compare-first setters like this one notify only on a real change, while plain ones such as
	 * setFontName notify on every call.
	 */
	public final void setFontSize(int fontSize) {
		if(this.fontSize != fontSize){
			this.fontSize = fontSize;
			notifyListeners();
		}
	}



	public final String getPrimaryColour() {
		return primaryColour;
	}

	public final void setPrimaryColour(String primaryColour) {
		this.primaryColour = primaryColour;
		notifyListeners();
	}



	/**
	 * Private because only parse and loadFrom set this value.
	 */
	private void setSecondaryColour(String secondaryColour) {
		this.secondaryColour = secondaryColour;
		notifyListeners();
	}



	public final String getOutlineColour() {
		return outlineColour;
	}

	public final void setOutlineColour(String outlineColour) {
		this.outlineColour = outlineColour;
		notifyListeners();
	}



	public final String getBackColour() {
		return backColour;
	}

	public final void setBackColour(String backColour) {
		this.backColour = backColour;
		notifyListeners();
	}



	public final boolean isBold() {
		return bold;
	}

	public final void setBold(boolean bold) {
		if(this.bold != bold){
			this.bold = bold;
			notifyListeners();
		}
		
	}



	public final boolean isItalic() {
		return italic;
	}

	public final void setItalic(boolean italic) {
		if(this.italic != italic){
			this.italic = italic;
			notifyListeners();
		}
	}



	public final boolean isUnderline() {
		return underline;
	}

	public final void setUnderline(boolean underline) {
		if(this.underline != underline) {
			this.underline = underline;
			notifyListeners();
		}
	}



	public final boolean isStrikeOut() {
		return strikeOut;
	}

	public final void setStrikeOut(boolean strikeOut) {
		if(this.strikeOut != strikeOut) {
			this.strikeOut = strikeOut;
			notifyListeners();
		}
	}



	public final float getScaleX() {
		return scaleX;
	}

	public final void setScaleX(float scaleX) {
		this.scaleX = scaleX;
		notifyListeners();
	}



	public final float getScaleY() {
		return scaleY;
	}

	public final void setScaleY(float scaleY) {
		this.scaleY = scaleY;
		notifyListeners();
	}



	public final float getSpacing() {
		return spacing;
	}

	public final void setSpacing(float spacing) {
		this.spacing = spacing;
		notifyListeners();
	}



	public final float getAngle() {
		return angle;
	}

	public final void setAngle(float angle) {
		// A NaN never equals itself, so setting NaN notifies on every call.
		if(this.angle != angle){
			this.angle = angle;
			notifyListeners();
		}
	}



	public final int getBorderStyle() {
		return borderStyle;
	}

	public final void setBorderStyle(int borderStyle) {
		if(borderStyle != this.borderStyle){
			this.borderStyle = borderStyle;
			notifyListeners();
		}
	}



	public final float getOutline() {
		return outline;
	}

	public final void setOutline(float outline) {
		if(this.outline != outline){
			this.outline = outline;
			notifyListeners();
		}
	}



	public final float getShadow() {
		return shadow;
	}

	public final void setShadow(float shadow) {
		if(this.shadow != shadow){
			this.shadow = shadow;
			notifyListeners();
		}
	}



	public final int getAlignment() {
		return alignment;
	}

	public final void setAlignment(int alignment) {
		if(this.alignment != alignment){
			this.alignment = alignment;
			notifyListeners();
			// Prints each alignment change to standard output.
			System.out.println("ASS对齐设为："+alignment);
		}
		
	}



	public final int getMarginLeft() {
		return marginLeft;
	}

	public final void setMarginLeft(int marginLeft) {
		if(this.marginLeft != marginLeft){
			this.marginLeft = marginLeft;
			notifyListeners();
		}
	}



	public final int getMarginRight() {
		return marginRight;
	}

	public final void setMarginRight(int marginRight) {
		if(this.marginRight != marginRight){
			this.marginRight = marginRight;
			notifyListeners();
		}
	}



	public final int getMarginVertical() {
		return marginVertical;
	}

	public final void setMarginVertical(int marginVertical) {
		if(this.marginVertical != marginVertical){
			this.marginVertical = marginVertical;
			notifyListeners();
		}
	}

	/**
	 * Private because only parse and loadFrom set this value.
	 */
	private void setEncoding(int encoding) {
		this.encoding = encoding;
		notifyListeners();
	}
	
	public final int getFadeAlpha() {
		return fadeAlpha;
	}

	public final boolean isAutoScale() {
		return autoScale;
	}

	public final void setAutoScale(boolean scale) {
		if(scale != autoScale){
			autoScale = scale;
			notifyListeners();
		}
		
	}

	public final float getBlurRadius() {
		return blurRadius;
	}
	
	/**
	 * Booleans are written as -1 for true and 0 for false, and floats carry a decimal. A default
	 * style named "Default" gives "Style:
	 * Default,Arial,32,&H00FFFFFF,&H000000FF,&H00000000,&H00000000,0,0,0,0,100.0,100.0,0.0,0.0,1,2.0,2.0,2,10,10,40,1".
	 */
	public final String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("Style: ");
		sb.append(name).append(",");
		sb.append(fontName).append(",");
		sb.append(fontSize).append(",");
		sb.append(primaryColour).append(",");
		sb.append(secondaryColour).append(",");
		sb.append(outlineColour).append(",");
		sb.append(backColour).append(",");
		if(bold) sb.append("-1,");
		else sb.append("0,");
		if(italic) sb.append("-1,");
		else sb.append("0,");
		if(underline) sb.append("-1,");
		else sb.append("0,");
		if(strikeOut) sb.append("-1,");
		else sb.append("0,");
		sb.append(scaleX).append(",");
		sb.append(scaleY).append(",");
		sb.append(spacing).append(",");
		sb.append(angle).append(",");
		sb.append(borderStyle).append(",");
		sb.append(outline).append(",");
		sb.append(shadow).append(",");
		sb.append(alignment).append(",");
		sb.append(marginLeft).append(",");
		sb.append(marginRight).append(",");
		sb.append(marginVertical).append(",");
		sb.append(encoding);
		return sb.toString();
	}

	
	/**
	 * Returns null if any of indexes 0 to 22 is missing or a number fails to parse. A comma inside
	 * the name shifts every later field.
	 */
	public static AssStyle parse(String styleLine){
		AssStyle newStyle = new AssStyle("");
		try {
			// substring(7) drops the seven characters of "Style: ".
			String[] split = styleLine.substring(7).split(",");
			// Occurrences of "TXHEI" in the name are replaced with "ATHEI".
			newStyle.setName(split[0].replace("TXHEI", "ATHEI"));
			newStyle.setFontName(split[1]);
			newStyle.setFontSize(Integer.parseInt(split[2]));
			newStyle.setPrimaryColour(split[3]);
			newStyle.setSecondaryColour(split[4]);
			newStyle.setOutlineColour(split[5]);
			newStyle.setBackColour(split[6]);
			// Any flag value other than "0" counts as true, so "-1" and "1" both set bold.
			if(split[7].equals("0")) newStyle.setBold(false);
			else newStyle.setBold(true);
			if(split[8].equals("0")) newStyle.setItalic(false);
			else newStyle.setItalic(true);
			if(split[9].equals("0")) newStyle.setUnderline(false);
			else newStyle.setUnderline(true);
			if(split[10].equals("0")) newStyle.setStrikeOut(false);
			else newStyle.setStrikeOut(true);
			newStyle.setScaleX(Float.parseFloat(split[11]));
			newStyle.setScaleY(Float.parseFloat(split[12]));
			newStyle.setSpacing(Float.parseFloat(split[13]));
			newStyle.setAngle(Float.parseFloat(split[14]));
			newStyle.setBorderStyle(Integer.parseInt(split[15]));
			newStyle.setOutline(Float.parseFloat(split[16]));
			newStyle.setShadow(Float.parseFloat(split[17]));
			newStyle.setAlignment(Integer.parseInt(split[18]));
			newStyle.setMarginLeft(Integer.parseInt(split[19]));
			newStyle.setMarginRight(Integer.parseInt(split[20]));
			newStyle.setMarginVertical(Integer.parseInt(split[21]));
			newStyle.setEncoding(Integer.parseInt(split[22]));
			return newStyle;
		} catch (Exception e) {
			return null;
		}
	}
	

	/**
	 * Updates this style in place and keeps its own name, since split[0] is never read. If a field
	 * fails partway, the fields already set stay changed and false is returned.
	 */
	public final boolean loadFrom(String styleLine, boolean needReset){
		try {
			String[] split = styleLine.substring(7).split(",");
			setFontName(split[1]);
			setFontSize(Integer.parseInt(split[2]));
			setPrimaryColour(split[3]);
			setSecondaryColour(split[4]);
			setOutlineColour(split[5]);
			setBackColour(split[6]);
			if(split[7].equals("0")) setBold(false);
			else setBold(true);
			if(split[8].equals("0")) setItalic(false);
			else setItalic(true);
			if(split[9].equals("0")) setUnderline(false);
			else setUnderline(true);
			if(split[10].equals("0")) setStrikeOut(false);
			else setStrikeOut(true);
			setScaleX(Float.parseFloat(split[11]));
			setScaleY(Float.parseFloat(split[12]));
			setSpacing(Float.parseFloat(split[13]));
			setAngle(Float.parseFloat(split[14]));
			setBorderStyle(Integer.parseInt(split[15]));
			setOutline(Float.parseFloat(split[16]));
			setShadow(Float.parseFloat(split[17]));
			setAlignment(Integer.parseInt(split[18]));
			setMarginLeft(Integer.parseInt(split[19]));
			setMarginRight(Integer.parseInt(split[20]));
			setMarginVertical(Integer.parseInt(split[21]));
			setEncoding(Integer.parseInt(split[22]));
			// One more notification is sent after all fields are set, even if nothing changed.
			notifyListeners();
			return true;
		} catch (Exception e) {
			return false;
		} 
	}

	
	/**
	 * Round-trips through toString and parse, so the copy has no listeners. The name is left out
	 * of the parsed line, as a comma in it would shift every field; renamed gives this name plus
	 * "-Copy", otherwise the same name. Auto-scale, which the line does not carry, is copied too.
	 */
	public final AssStyle copy(boolean renamed) {
		// Cutting 7 plus the name's length leaves the line starting at the comma after the name.
		// With "Style: " put back, parse reads an empty name at split[0]; for "A", it parses
		// "Style: ,Arial,32,...".
		AssStyle copy = AssStyle.parse("Style: " + this.toString().substring(7 + this.name.length()));
		copy.setName(renamed ? this.name + "-Copy" : this.name);
		copy.setAutoScale(this.autoScale);
		return copy;
	}
	
	/**
	 * Always returns true and does not check for duplicates, so a listener added twice is notified
	 * twice.
	 */
	public final boolean addListener(StyleListener listener){
		listeners.add(listener);
		return true;
	}
	
	/**
	 * Listeners are called in the order they were added, on the caller's thread.
	 */
	private void notifyListeners(){
		for(int i=0; i<listeners.size(); i++){
			((StyleListener)listeners.get(i)).onStyleChanged();
		}
	}

	
}
