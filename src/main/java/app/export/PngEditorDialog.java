/*
 * Edits the text of a single PNG subtitle image that stores its own text and style in PNG text
 * metadata. loadFile reads that metadata, whether the file comes from the open button or from a
 * drop, and sets width, height, text and style. The preview panel, caret listener, compare
 * listener and save action read and write these fields directly through package access. Save and
 * compare stay disabled until a file with all four required keys loads. The preview re-renders
 * from these fields on each paint, and the decoded original is kept only for the compare view.
 */
package app.export;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.imageio.plugins.png.PNGMetadata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.apache.commons.lang3.StringEscapeUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.fonts.AppFonts;
import app.resources.IconResources;
import app.subtitle.FileUtil;
import subtitle.style.AssStyle;
import render.SubtitleRenderer2;

public final class PngEditorDialog extends JDialog implements DropTargetListener {
	JTextField contentField;
	File file;
	/**
	 * The frame size used for rendering and preview scaling; the defaults apply until a file's
	 * metadata replaces them.
	 */
	int width=1280,height=720;
	/**
	 * loadFile never replaces this object; it calls loadFrom on it, and the renderer and save
	 * action use the same instance.
	 */
	AssStyle style = new AssStyle("XML");
	String text="Please open a PNG file";
	/**
	 * True while the compare button is held; the preview then draws originalImage instead of
	 * rendering text.
	 */
	boolean pressed=false;
	BufferedImage originalImage;


	
	SubtitleRenderer2 renderer;
	BufferedImage renderedImage;
	PreviewPanel2 preview;
	private JButton saveButton;
	JLabel statusLabel;
	private JPanel buttonPanel;
	private JButton compareButton;
	
	public PngEditorDialog() {
		setIconImage(IconResources.appIconImage);
		setTitle("单张PNG文本修改工具");
		renderer =new SubtitleRenderer2();
		
		setMinimumSize(new Dimension(650, 420));
		setBounds(100, 100, 800, 600);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		preview = new PreviewPanel2(this);
		preview.setBorder(new LineBorder(new Color(255, 0, 0)));
		getContentPane().add(preview, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(10, 30));
		getContentPane().add(panel, BorderLayout.SOUTH);
		panel.setLayout(new BorderLayout(0, 0));

		JButton openButton = new JButton("打开PNG文件");
		openButton.addActionListener(new OpenPngAction(this));
		panel.add(openButton, BorderLayout.WEST);
		contentField = new JTextField();
		contentField.setFont(AppFonts.font16);
		contentField.setColumns(10);
		contentField.addCaretListener(new ContentCaretListener(this));
		panel.add(contentField, BorderLayout.CENTER);

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout(0, 0));
		panel.add(buttonPanel, BorderLayout.EAST);

		saveButton = new JButton("保存文件");
		saveButton.setFocusable(false);
		saveButton.setEnabled(false);
		buttonPanel.add(saveButton, BorderLayout.EAST);
		
		compareButton = new JButton("对比原图");
		compareButton.setToolTipText("<html>对比原图和修改后的图<br><br>如果样式有区别，修改单张会导致与其他图片不一致<br>这种情况下，请使用Arctime全部重新输出一遍。</html>");
		compareButton.addMouseListener(new CompareButtonListener(this));
		
				compareButton.setFocusable(false);
				compareButton.setEnabled(false);
				buttonPanel.add(compareButton, BorderLayout.WEST);

		saveButton.addActionListener(new SaveAction(this));

		statusLabel = new JLabel("就绪。请打开带有元数据的PNG图像进行编辑。");
		getContentPane().add(statusLabel, BorderLayout.NORTH);
		FileUtil.centerOnScreen(this);
		
		// Makes this dialog its own drop target, so dropped files reach drop and then loadFile.
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
	}
	
	/**
	 * Reads the PNG text entries into a key/value JSON list, with the pixel width and height
	 * placed first, then scans that list for the four keys it needs.
	 */
	final void loadFile(File file){
		// The file is recorded before validation, so a rejected file still becomes the open
		// dialog's start folder; save stays disabled until the file is accepted.
		this.file=file;
		saveButton.setEnabled(false);
		compareButton.setEnabled(false);
		try {
			ImageReader reader = ImageIO.getImageReadersByFormatName("png").next();
			ImageInputStream stream = ImageIO.createImageInputStream(file);
			// seekForwardOnly is true, which is enough because only image 0 is read.
			reader.setInput(stream, true);
			IIOMetadata metadata = reader.getImageMetadata(0);

			JsonArray metas=null;
			
			if (metadata != null) {
				PNGMetadata png = (PNGMetadata) metadata;
				// Standard-format text node: each child is a TextEntry whose keyword and value
				// attributes are read below.
				IIOMetadataNode root = png.getStandardTextNode();
				if (root != null) {
					NodeList listNode = root.getChildNodes();
					JsonArray metaArray=new JsonArray();
					JsonObject widthJ = new JsonObject();
					widthJ.addProperty("key", "width");
					// Width and height from the image itself are listed first, so they count
					// toward the four keys whenever the text node exists; a text entry with the
					// same keyword comes later and overrides the value.
					widthJ.addProperty("value", reader.getWidth(0));
					metaArray.add(widthJ);
					
					JsonObject heightJ = new JsonObject();
					heightJ.addProperty("key", "height");
					heightJ.addProperty("value", reader.getHeight(0));
					metaArray.add(heightJ);
					
					for (int i = 0; i < listNode.getLength(); i++) {
						Node node = listNode.item(i);
						String keyword = node.getAttributes().getNamedItem("keyword").getNodeValue();
						String value = node.getAttributes().getNamedItem("value").getNodeValue();
						
						JsonObject item = new JsonObject();
						item.addProperty("key", keyword);
						item.addProperty("value", value);
						metaArray.add(item);
					}
					metas=metaArray;
				}
			}
			reader.dispose();
			stream.close();
			
			
			// keyCount reaches 4 when width, height, TextContent and AssStyleString each match
			// once.
			int keyCount=0;
			if (metas!=null){
				for (int i=0;i<metas.size();i++){
					JsonObject entry = metas.get(i).getAsJsonObject();
					String key =entry.get("key").getAsString();
					String v =entry.get("value").getAsString();
					if (key.equals("width"))
					{
						width = Integer.parseInt(v);
						keyCount++;
					}
					if (key.equals("height"))
					{
						height = Integer.parseInt(v);
						keyCount++;
					}
					
					if (key.equals("TextContent"))
					{
						// The save action stores values JSON-escaped, so they are unescaped here;
						// e.g. a stored backslash-n pair becomes a real line break.
						text=StringEscapeUtils.unescapeJson(v);
						contentField.setText(text);
						keyCount++;
					}
					if (key.equals("AssStyleString"))
					{
						style.loadFrom(StringEscapeUtils.unescapeJson(v) ,false);
						System.out.println(StringEscapeUtils.unescapeJson(v));
						keyCount++;
					}
				}
			}
			// Fields assigned in the loop stay changed even when the file is rejected here; save
			// and compare remain disabled.
			if (metas == null || keyCount<4) {
				JOptionPane.showMessageDialog(this, "该PNG图片不包含必要的元数据，无法进行直接编辑\n要创建可直接编辑的PNG图片，请在输出时勾选“写入PNG元数据”选项");
				return;
			}
	
			saveButton.setEnabled(true);
			compareButton.setEnabled(true);
			statusLabel.setText(file.getPath());
			// The image is decoded in full only after it passes the check, and this copy feeds the
			// compare view.
			originalImage=ImageIO.read(file);
			preview.repaint();
		} catch (IOException err) {
			statusLabel.setText("读取文件失败");
			return;
		}
	}

	/**
	 * No drag feedback is given; these drag callbacks are empty.
	 */
	@Override
	public final void dragEnter(DropTargetDragEvent e) {
		
	}

	@Override
	public final void dragExit(DropTargetEvent e) {
		
	}

	@Override
	public final void dragOver(DropTargetDragEvent e) {
		
	}

	@Override
	public final void drop(DropTargetDropEvent e) {
		// Only file-list drops are accepted. The first name ending in .png is loaded and the rest
		// are ignored, and dropComplete is reported even if reading the list failed.
		if (e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			try {
				e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				Transferable trans = e.getTransferable();
				List<File> list = (List<File>) trans.getTransferData(DataFlavor.javaFileListFlavor);
				for (File file : list) {
					if (file.getName().endsWith(".png"))
					{
						loadFile(file);
						break;
					}
				}
			} catch (UnsupportedFlavorException err) {
				err.printStackTrace();
			} catch (IOException err) {
				err.printStackTrace();
			}
			e.dropComplete(true);
		} else {
			e.rejectDrop();
		}
	}

	@Override
	public final void dropActionChanged(DropTargetDragEvent e) {
		
	}
}
