/*
 * Draws a preview for the split window. Without a loaded spectrum it draws a sine placeholder;
 * otherwise it draws a min/max bar per pixel column, starting at the timeline's current time. A
 * translucent band centred vertically shows the gate from SplitSettings, with its value as text.
 */
package belsazo;

import app.audio.SpectrumLoader;
import app.fonts.AppFonts;

import ffmpeg.FfmpegLocator;

import app.preview.GradientImage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import wav.AudioSpectrumData;

import subtitle.ui.ThemeColors;

import subtitle2.TimelineManager;

public final class WaveformPanel extends JPanel {

	private double waveFrequency = 0.02;
	private Color gateColor = new Color(0, 140, 250, 160);
	private DecimalFormat gateFormat = new DecimalFormat("0.000000");

	public WaveformPanel() {
		addMouseListener(new WaveformClickListener(this));
	}

	@Override
	protected final void paintComponent(Graphics graphics) {

		Graphics2D g = (Graphics2D)graphics.create();
		g.setColor(ThemeColors.gray40);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(ThemeColors.white50Translucent);
		g.drawLine(0, getHeight()/2, getWidth(), getHeight()/2);

		if(SpectrumLoader.spectrum == null){

			g.setColor(Color.CYAN);
			// The placeholder is a sine at 0.02 radians per pixel, so one period spans about 314
			// px.
			for(int x = 1; x < getWidth(); x++){
				int h = (int)(Math.sin(x * waveFrequency) * getHeight()/2);
				g.drawImage(GradientImage.gradientImage, x, getHeight()/2 - h, 1, h, null);
			}

		}else{

			AudioSpectrumData spectrum = SpectrumLoader.spectrum;

			if(spectrum.getSamples() != null){

				graphics.setColor(ThemeColors.greenSemi);

				// Converts the current time in milliseconds to a sample index. For example, 2000
				// ms at 44100 Hz gives 88200.
				int targetstartpos = (int)(TimelineManager.getInstance().getCurrentTime() * spectrum.getFormat().getSampleRate() / 1000.0f); 
				// The samples covered by two pixels of time, minus one; each column scans this
				// many samples from its own start.
				int pixnum = (int)(FfmpegLocator.pixelToTime(2) * spectrum.getFormat().getSampleRate() / 1000.0f) - 1;

				if(targetstartpos < spectrum.getSamples().length){

					int panelheight = getHeight();

					for(int n = 3; n < getWidth()-3; n++){

						short max = 0;
						short min = 0;

						int targetpos = (int)((TimelineManager.getInstance().getCurrentTime() + FfmpegLocator.pixelToTime(n)) * spectrum.getFormat().getSampleRate() / 1000.0f); 

						for(int m = 0; m < pixnum; m++){

							if(targetpos + m < spectrum.getSamples().length){

								short temp = spectrum.getSamples()[targetpos+m];
								if(temp > 0){
									if(temp > max) max = temp;
								}else{
									if(temp < min) min = temp;	
								}	
							}
						}

						// The bar is drawn on the original Graphics, not the copy. Its vertical
						// scale assumes a ±128 range: with max 64, min -64 and a 200 px panel, the
						// bar runs from y=50 with height 100.
						graphics.fillRect(n, (int)((128-max)/256f*panelheight), 1, (int)((max - min)/256f*panelheight));

					}	
				}			
			}						
		}

		g.setColor(gateColor);
		// The band height is gate × panel height, centred. A gate of 0.1 on a 200 px panel gives a
		// 20 px band starting at y=90.
		int gh = (int)(SplitSettings.getInstance().getGate() * getHeight());
		g.fillRect(0, (getHeight() - gh)/2, getWidth(), gh);

		g.setColor(Color.WHITE);
		g.setFont(AppFonts.roboto14);
		g.drawString("Gate:" + gateFormat.format(SplitSettings.getInstance().getGate()), 5, (getHeight() - gh)/2 + 14);

		g.dispose();
	}

}
