/*
 * Bitmap helpers. They save a bitmap as JPEG to a file and fetch a bitmap from a resource
 * drawable. They load a file with EXIF rotation applied, lowering the decode scale on
 * OutOfMemoryError, and encode a bitmap as PNG bytes.
 */
package com.zaldarex.journeythrough.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
	/**
	 * 保存bitmap为jpg
	 *
	 * @param src
	 * @param quality
	 *            压缩质量
	 * @param dest
	 * @return
	 */
	public static boolean saveBitmapAsJpeg(Bitmap src, int quality, File dest) {
		// Turns true only when compress and flush finish without an IOException; the boolean
		// returned by compress is not consulted.
		boolean result = false;
		try (BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(dest))) {
			src.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			bos.flush();
			bos.close();
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 *
	 * ImageUtils.loadBitmapFromResource:load a bitmap from app resource
	 *
	 * @param context
	 * @param localResId
	 * @return
	 */
	public static Bitmap loadBitmapFromResource(Context context, int localResId) {

		return drawableToBitmap(context.getResources()
				.getDrawable(localResId));
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A non-null drawable must be a BitmapDrawable, or the cast throws ClassCastException.
		return drawable != null ? ((BitmapDrawable) drawable).getBitmap()
				: null;
	}

	/**
	 * 从文件加载bitmap,并按照EXIF方向信息旋转矫正
	 *
	 * @param pathName
	 *            原始图片路径
	 * @return
	 */
	public static final Bitmap loadBitmap(String pathName) {
		Bitmap bitmap = null;
		// A null or empty path, a missing file or a zero-length file all return null.
		if (null != pathName && pathName.length() > 0) {
			File file = new File(pathName);
			if (file.exists()) {
				if (file.length() > 0) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Bounds-only decode reads the size without allocating pixels, so
						// tmpBitmap stays null here; a size of -1 below means the file could not
						// be decoded.
						options.inJustDecodeBounds = true;
						Bitmap tmpBitmap = BitmapFactory.decodeFile(
								file.getAbsolutePath(), options);
						if (options.mCancel || options.outWidth == -1
								|| options.outHeight == -1) {
							LogUtils.logError(
									"File2BitmapHW",
									"alert!!!" + String.valueOf(options.mCancel)+ options.outWidth + " "+ options.outHeight);
							return null;
						}
						options.inSampleSize = 1;
						// 获取图片方向
						float bm_orientation = 0;
						ExifInterface exif = new ExifInterface(file.getAbsolutePath());
						int orientation_int =
								exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
										ExifInterface.ORIENTATION_NORMAL);
						// EXIF values other than the three rotations, such as flips, leave the
						// angle at 0, so no rotation is applied.
						if(orientation_int == ExifInterface.ORIENTATION_NORMAL){
							bm_orientation = 0;
						}else if (orientation_int == ExifInterface.ORIENTATION_ROTATE_90){
							bm_orientation = 90;
						}else if (orientation_int == ExifInterface.ORIENTATION_ROTATE_180){
							bm_orientation = 180;
						}else if (orientation_int == ExifInterface.ORIENTATION_ROTATE_270){
							bm_orientation = 270;
						}
						options.inJustDecodeBounds = false;
						// 获取更小的bitmap,否则容易OOM，需要要经过回收才释放内存
						do {
							try {
								tmpBitmap = null;
								tmpBitmap = BitmapFactory.decodeFile(
										file.getAbsolutePath(), options);
								break;
							} catch (Exception e) {
								e.printStackTrace();
								break;
							} catch (OutOfMemoryError e) {
								options.inSampleSize++;
								LogUtils.logError("OutOfMemoryError", e.toString());
							}
							if (options.inSampleSize > 8) {
								break;
							}
						} while (tmpBitmap == null);
						if(tmpBitmap != null){
							// 判断方向矫正
							if(bm_orientation != 0){
								Matrix matrix = new Matrix();
								matrix.reset();
								// Rotates about the image centre; createBitmap with a matrix sizes
								// the result to the rotated bounds, so 90 and 270 swap width and
								// height.
								matrix.setRotate(bm_orientation, tmpBitmap.getWidth() / 2,
										tmpBitmap.getHeight() / 2);
								try {
									bitmap = Bitmap.createBitmap(tmpBitmap,0,0,tmpBitmap.getWidth(),
											tmpBitmap.getHeight(), matrix, true);
								} catch (OutOfMemoryError e) {
									LogUtils.logError("OutOfMemoryError", e.toString());
								}
								tmpBitmap.recycle();
								tmpBitmap = null;
							}else{
								bitmap = tmpBitmap;
								tmpBitmap = null;
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 把bitmap转化为png字节数组
	 *
	 * @param bitmap
	 * @param recycle
	 *            转化后是否回收bitmap
	 * @return byte 数组
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect. The bytes are already in
		// baos, which makes recycling before toByteArray workable.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (recycle) {
			bitmap.recycle();
		}
		byte[] bitmapByteArray = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmapByteArray;
	}

}
