/*
 * Shows one draws.txt window per test and checks screen pixels. host.pixel gives colours as RGB
 * without alpha, and undrawn background reads 0. Sprite and tile checks compare against the asset
 * image through EngineRows.asset. The page-string test reaches private fields through
 * EngineRows.get. One test draws straight onto a BufferImage with no window.
 */
package jmd.dgqneltgcq;

import static jmd.dgqneltgcq.EngineRows.asset;
import static jmd.dgqneltgcq.EngineRows.get;
import static jmd.dgqneltgcq.EngineRows.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;

import base.data.LightString;
import base.obj.BaseObj;
import base.obj.draw.DrawPageString;
import base.platform.draw.BufferImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each draw class (LocalCtrl.getObjByClassId 20-33) drawn from its row in engine/draws.txt onto the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineDrawsTest {
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = EngineRows.start("/engine/draws.txt");
	}

	@After
	public void stop() throws InterruptedException {
		EngineRows.stop(host);
	}

	@Test
	public void rectFillsItsBox() {
		show(host, 0, 300);
		// The box covers 120,120 but not 99,99, so its top-left edge lies between those points.
		assertEquals(0xFF0000, host.pixel(120, 120));
		assertEquals(0, host.pixel(99, 99));
	}

	@Test
	public void circleFillsItsDisc() {
		show(host, 1, 300);
		assertEquals(0x00FF00, host.pixel(220, 120));
		// A point off the disc, diagonal from its centre, must stay empty, so the fill is round
		// and not square.
		assertEquals(0, host.pixel(202, 102));
	}

	@Test
	public void spriteDrawsItsFrameAroundTheAnchor() throws Exception {
		show(host, 2, 300);
		// The screen pixel at 140,378 must equal the sprite image's pixel at 20,10, which follows
		// from where the frame is placed around its anchor.
		assertEquals(asset(host, "sprite/music.png", 20, 10), host.pixel(140, 378));
	}

	@Test
	public void numberDrawsTheDigitsOfItsGlobal() throws Exception {
		show(host, 3, 300);
		assertDigit(7, 100);
		// a first value of 0 is drawn, and ten digits fit
		BoardPlay.set(1000, 0);
		show(host, 3, 300);
		assertDigit(0, 100);
		// Each digit is 24 pixels wide, so for the ten-digit value 1000000007 the last digit, 7,
		// starts at 100 + 9 * 24 = 316.
		BoardPlay.set(1000, 1000000007);
		show(host, 3, 300);
		assertDigit(7, 100 + 9 * 24);
	}

	/**
	 * Digit d sits in a 24x36 cell at x 24*d of the digits sheet. Every fully opaque pixel of that
	 * cell must appear on screen at left+x, 100+y. At least 21 such pixels must be checked, so a
	 * near-empty cell cannot pass.
	 */
	private void assertDigit(int digit, int left) throws Exception {
		Bitmap digits = BitmapFactory.decodeStream(host.activity.getAssets().open("sprite/digits.png"));
		int solid = 0;
		for (int x = 0; x < 24; x++) {
			for (int y = 0; y < 36; y++) {
				int p = digits.getPixel(24 * digit + x, y);
				if (p >>> 24 == 255) {
					solid++;
					assertEquals(p & 0xFFFFFF, host.pixel(left + x, 100 + y));
				}
			}
		}
		assertTrue(solid > 20);
	}

	@Test
	public void pageStringWritesItsText() {
		show(host, 4, 300);
		int yellow = 0;
		// Counts pure yellow pixels in a 400x100 box; more than 100 of them means text was written
		// there.
		for (int x = 20; x < 420; x++) {
			for (int y = 200; y < 300; y++) {
				yellow += host.pixel(x, y) == 0xFFFF00 ? 1 : 0;
			}
		}
		assertTrue(yellow > 100);
	}

	@Test
	public void pageStringPlacesHighlightsPagesAndValues() {
		DrawPageString d = (DrawPageString) show(host, 4, 300).getDraw()[0];
		// Swaps the first total string for thirteen lines with k marked by ^ and rebuilds the
		// pages, then restores the string before asserting so that later reads see the original
		// text.
		String[] strings = (String[]) get(get(Tools.getCtrl(), "mApkCtrl"), "mTotalStr");
		String text = strings[0];
		strings[0] = "a\nb\nc\nd\ne\nf\ng\nh\ni\nj\n^k^\nl\nm";
		d.update();
		String[][] pages = (String[][]) get(d, "mContent");
		LightString[][][] lights = (LightString[][][]) get(d, "mLightStr");
		strings[0] = text;
		int found = 0;
		for (int i = 0; i < pages.length; i++) {
			for (int j = 0; j < pages[i].length; j++) {
				// Exactly one line across all pages may carry a highlight, and that line reads k
				// with its markers removed.
				if (lights[i][j] != null && lights[i][j][0] != null && !lights[i][j][0].getLightStr().isEmpty()) {
					found++;
					assertEquals("k", pages[i][j]);
				}
			}
		}
		assertEquals(1, found);
		// the page start sums every page before it
		d.setTextIndex(1);
		d.setPageIndex(2);
		assertEquals(pages[0].length + pages[1].length, get(d, "mCurViewMinTextIndex"));
		// a span that is not a value is cut whole
		assertEquals("b", d.exchangeSourceStr("~;~b"));
		// a string value reads the extends string its spec names
		assertEquals("cd", d.exchangeSourceStr("~-100;0;1~"));
	}

	@Test
	public void tileDrawsTheTilesOfItsTileData() throws Exception {
		show(host, 5, 300);
		// Two tiles of the tile data show different image parts, at 20,74 and at 20,10 of the
		// sprite image.
		assertEquals(asset(host, "sprite/music.png", 20, 74), host.pixel(20, 510));
		assertEquals(asset(host, "sprite/music.png", 20, 10), host.pixel(260, 510));
	}

	@Test
	public void percentRectFillsItsShare() {
		show(host, 6, 300);
		// Red fills the bar up to its share at x 110, and the rest is white at x 160.
		assertEquals(0xFF0000, host.pixel(110, 305));
		assertEquals(0xFFFFFF, host.pixel(160, 305));
	}

	@Test
	public void snapShowsTheObjectItCaught() {
		show(host, 7, 300);
		assertEquals(0xFF0000, host.pixel(10, 10));
	}

	@Test
	public void drawsWithNoMaximumOrNoSpriteDrawWithoutError() {
		show(host, 11, 300);
		assertEquals(0xFF0000, host.pixel(110, 305));
	}

	@Test
	public void boxesOfAnObjectAndItsChildren() {
		BaseObj w = show(host, 12, 300);
		// After setDisY(30), the view y read from base param 89 is 80.
		w.getChild(0).setDisY(30);
		// 89 is the view y, as 88 is the view x
		assertEquals(80, w.getChild(0).getBaseParam(89));
		assertEquals(100, w.getChild(1).getViewContentR());
		// the top of the children, each with its own offset
		assertEquals(100, w.getBaseParam(81));
	}

	@Test
	public void aClipAndATextOfNoAlphaDrawOnlyWhereAsked() {
		BufferImage b = new BufferImage(100, 100, true);
		MyGraphics g = b.getBufferGraphics();
		// With setClip as x, y, width, height, the first clip spans 10 to 60. Asking for 0 to 30
		// keeps only the overlap, so the result is Rect(10, 10, 30, 30).
		g.setClip(10, 10, 50, 50);
		g.setClipNoMoreThanCurrent(0, 0, 30, 30);
		assertEquals(new Rect(10, 10, 30, 30), g.getClipRect());
		g.setClip(0, 0, 100, 100);
		g.setColor(0xFFFF0000);
		// Drawn with -128 as its last argument, the text must leave the whole buffer at 0.
		g.drawString(0, 0, "WWW", 0, 0, -128);
		Bitmap p = b.getBufferImage().getImage();
		for (int x = 0; x < 100; x++) {
			for (int y = 0; y < 100; y++) {
				assertEquals(0, p.getPixel(x, y));
			}
		}
		// a hollow circle has no thick ring, and a hollow oval leaves the paint filling
		g.drawCircleWidth((byte) 0, 0xFF00FF00, 50, 50, 30, 10);
		assertEquals(0, p.getPixel(50, 24));
		g.drawOval((byte) 0, 255, 0xFF00FF00, 0, 0, 20, 10, 1);
		assertEquals(Paint.Style.FILL, g.getFont().getStyle());
		b.onDestroy();
	}

	@Test
	public void ovalFillsItsEllipse() {
		show(host, 8, 300);
		// 330,115 lies inside the blue ellipse; the corner point 302,102 lies outside it.
		assertEquals(0x0000FF, host.pixel(330, 115));
		assertEquals(0, host.pixel(302, 102));
	}

	@Test
	public void hollowRectLeavesItsHollow() {
		show(host, 9, 300);
		// The white edge shows at 310,310 while the inside at 350,350 stays empty.
		assertEquals(0xFFFFFF, host.pixel(310, 310));
		assertEquals(0, host.pixel(350, 350));
	}
}
