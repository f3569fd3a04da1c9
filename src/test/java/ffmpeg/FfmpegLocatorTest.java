package ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;

import org.junit.After;
import org.junit.Test;

import app.settings.RenderSettings;

public class FfmpegLocatorTest {

	@After
	public void resetZoom() {
		RenderSettings.getInstance().setTvHeightRatio(4f);
	}

	@Test
	public void timeToPixelRoundTripsAtTwoZoomLevels() {
		// default zoom: 4 px per 100 ms
		RenderSettings.getInstance().setTvHeightRatio(4f);
		assertEquals(40, FfmpegLocator.timeToPixel(1000));
		for (int x = 0; x < 3000; x++) {
			assertEquals(x, FfmpegLocator.timeToPixel(FfmpegLocator.pixelToTime(x)));
		}
		// zoomed: 7.5 px per 100 ms
		RenderSettings.getInstance().setTvHeightRatio(7.5f);
		assertEquals(75, FfmpegLocator.timeToPixel(1000));
		assertEquals(1000, FfmpegLocator.pixelToTime(75));
		for (int x = 0; x < 3000; x++) {
			assertEquals(x, FfmpegLocator.timeToPixel(FfmpegLocator.pixelToTime(x)));
		}
	}

	@Test
	public void toolsFallBackToThePath() {
		// no tools folder here, so the programs on the PATH are used
		assertTrue(new File(FfmpegLocator.getPath()).canExecute());
		assertTrue(new File(FfmpegLocator.getFfprobePath()).canExecute());
	}

	@Test
	public void assAndHtmlColours() {
		Color c = new Color(0x11, 0x22, 0x33, 0x40);
		// ASS is blue-green-red, with transparency (255 - alpha) in front
		assertEquals("&HBF332211", FfmpegLocator.toAssColor(c, true));
		assertEquals("&H00332211", FfmpegLocator.toAssColor(c, false));
		assertEquals("&H00FFFFFF", FfmpegLocator.toAssColor(Color.WHITE, true));
		assertEquals("#112233", FfmpegLocator.toHtmlColor(c));
	}

	@Test
	public void skipLineFollowsTheTwoFilters() {
		RenderSettings settings = RenderSettings.getInstance();
		boolean blank = settings.isShowCaption(), chinese = settings.isRasterize();
		try {
			settings.setShowCaption(true);
			settings.setRasterize(false);
			assertTrue(FfmpegLocator.shouldSkipLine("   "));
			assertFalse(FfmpegLocator.shouldSkipLine("hello"));
			settings.setShowCaption(false);
			settings.setRasterize(true);
			assertTrue(FfmpegLocator.shouldSkipLine("hello"));
			assertFalse(FfmpegLocator.shouldSkipLine("hello 你好"));
		} finally {
			settings.setShowCaption(blank);
			settings.setRasterize(chinese);
		}
	}
}
