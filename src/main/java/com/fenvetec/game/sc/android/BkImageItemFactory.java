/*
 * Creates and sizes background items for the game engine: generateBackgroundItem picks the item
 * class by style, and scaleBackgroundItem loads that style's image and attaches it. Source images
 * are decoded on first use into static fields, which every factory instance then shares and
 * reuses; only the per-item scaled bitmap is new on each call. The two methods must be used as a
 * pair, because scaleBackgroundItem casts the item to the class that generateBackgroundItem
 * creates for its style.
 */
package com.fenvetec.game.sc.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fenvetec.android.game.R;
import com.fenvetec.game.engine.BKItem;
import com.fenvetec.game.engine.impl.BKItemFactoryDefaultBaseImpl;
import com.fenvetec.game.sc.SCGame;

public class BkImageItemFactory extends BKItemFactoryDefaultBaseImpl {
	private Context context;
	private static Bitmap starImage;
	private static Bitmap mtnImage;
	private static Bitmap planetImage;
	private static Drawable haloImage;
	private static Bitmap moonImage;
	public BkImageItemFactory(Context context) {
		super();
		this.context = context;
	}

	@Override
	public BKItem generateBackgroundItem(int style){
		if(style == SCGame.BK_STYLE_HALO){
			return new BkDrawableItem(style);
		}else{
			return new BKImageItem(style);
		}
	}

	/**
	 * An unknown style throws IllegalArgumentException; an item whose class does not match its
	 * style fails the cast with ClassCastException.
	 */
	@Override
	public void scaleBackgroundItem(BKItem item){
		if(item.getStyle() == SCGame.BK_STYLE_STAR){
			initialiseStar((BKImageItem)item);
		}else if(item.getStyle() == SCGame.BK_STYLE_MOUNTAIN){
			initialiseMountain((BKImageItem)item);
		}else if(item.getStyle() == SCGame.BK_STYLE_SATURN){
			initialiseSaturn((BKImageItem)item);
		}else if(item.getStyle() == SCGame.BK_STYLE_MOON){
			initialiseMoon((BKImageItem)item);
		}else if(item.getStyle() == SCGame.BK_STYLE_HALO){
			initialiseHalo((BkDrawableItem)item);
		} else{
			throw new IllegalArgumentException("Unhandled style " + item.getStyle());
		}
	}

	private void initialiseMoon(BKImageItem item){
		if(moonImage == null){
			moonImage = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.moon)).getBitmap();
		}
		initialiseBKImageItem(item, moonImage, 1f, 1f);
	}
	private void initialiseHalo(BkDrawableItem item){
		if(haloImage == null){
			// The halo is kept as a Drawable rather than unwrapped to a bitmap, and it is not
			// scaled per item.
			haloImage = context.getResources().getDrawable(R.drawable.halo);
		}
		item.setDrawable(haloImage);
	}
	private void initialiseSaturn(BKImageItem item){
		if(planetImage == null){
			planetImage = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.planet)).getBitmap();
		}
		// Saturn keeps full width but scales the height by about 0.534, so a 100x100 item gets a
		// 100x53 bitmap.
		initialiseBKImageItem(item, planetImage, 1f, .53432834f);
	}

	private void initialiseStar(BKImageItem item){
		if(starImage == null){
			starImage = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.star)).getBitmap();
		}
		initialiseBKImageItem(item, starImage, 1f, 1f);
	}

	private void initialiseMountain(BKImageItem item){
		if(mtnImage == null){
			mtnImage = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.mountains)).getBitmap();
		}
		// Mountains use the scale factors inherited from the base factory instead of fixed ones.
		initialiseBKImageItem(item, mtnImage, getScaleX(), getScaleY());
	}

	/**
	 * Reads the item's width and height, so these must be set before scaling; products are
	 * truncated to int, and a result of 0 makes createScaledBitmap throw IllegalArgumentException.
	 */
	private void initialiseBKImageItem(BKImageItem item, Bitmap bitmap, float scaleX, float scaleY){
		item.setScaledBitmap(Bitmap.createScaledBitmap(bitmap, (int) (item.getWidth() * scaleX), (int) (item.getHeight() * scaleY), true));
	}

}
