/*
 * Paints the editor preview. It draws a dark checkerboard, then a frame area scaled to fit the
 * panel with the dialog's width-to-height ratio. Inside that area it draws either the original
 * image while compare is held, or a fresh render of the current text and style. The frame size is
 * drawn as a caption near the top left.
 */
package app.export;

import subtitle.ui.ThemeColors;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

import app.fonts.AppFonts;

final class PreviewPanel2 extends JPanel {
	private int cellSize=12;
	private PngEditorDialog dialog;
	
	PreviewPanel2(PngEditorDialog editor){
		dialog = editor;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		g.clearRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		int sp=cellSize;
		int yIndex=0;
		g.setColor(ThemeColors.black30);
		// Each row fills every second 12-pixel cell, and odd rows shift by one cell to form the
		// checkerboard; the loops run past the edge so partial cells are covered.
		while(yIndex*sp<=getHeight()){
			int xIndex=0;
			while(xIndex*sp<=getWidth()){
				if (yIndex%2==0){
					g.fillRect(xIndex*sp, yIndex*sp, sp, sp);
					xIndex=xIndex+2;
				}else{
					g.fillRect(xIndex*sp+sp, yIndex*sp, sp, sp);
					xIndex=xIndex+2;
				}
				
			}
			yIndex=yIndex+1;
		}
		
		
		g.setColor(ThemeColors.skyBlueFaint);
		//以高还是宽为标准还是重要
		float fittedHeight =  (float)getWidth()/(float)dialog.width * (float)dialog.height;
		
		// fittedHeight is the frame height at full panel width, and if that overflows, height is
		// fixed instead. E.g. a 1280x720 frame in a 600x300 panel gives 337.5, more than 300, so
		// the frame becomes 533x300 at x=33.
		if (fittedHeight>getHeight()){
			//高固定
			int sctH = getHeight();
			int sctW = (int) ((float)(sctH)/(float)dialog.height*(float)dialog.width);
			int x = (getWidth()-sctW)/2;
			g.fillRect(x, 0,  sctW, sctH);
			
			if (dialog.pressed && dialog.originalImage!=null){
				g.drawImage(dialog.originalImage, x, 0, sctW, sctH,null);
			}else{
				// A render runs on every paint, and the result is stored on the dialog, where the
				// save action also writes it.
				dialog.renderedImage = dialog.renderer.render(dialog.width, dialog.height, dialog.text, dialog.style);
				g.drawImage(dialog.renderedImage, x, 0, sctW, sctH,null);
			}
			
		}else{
			//宽固定
			int sctW = getWidth();
			int sctH = (int) ((float)(sctW)/(float)dialog.width*(float)dialog.height);
			int y = (getHeight()-sctH)/2;
			g.fillRect(0, y,  sctW, sctH);
			if (dialog.pressed && dialog.originalImage!=null){
				g.drawImage(dialog.originalImage, 0, y, sctW, sctH,null);
			}else{
				dialog.renderedImage = dialog.renderer.render(dialog.width, dialog.height, dialog.text, dialog.style);
				g.drawImage(dialog.renderedImage, 0, y, sctW, sctH,null);
			}
		}
		
		g.setColor(Color.RED);
		
		g.setFont(AppFonts.font16);
		g.drawString("画面尺寸："+dialog.width+" x "+dialog.height, 20, 32);
		
	}
}
