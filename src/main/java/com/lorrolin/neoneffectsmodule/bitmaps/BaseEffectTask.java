/*
 * Renders stickers onto a copy of a photo off the UI thread and shows a loading dialog while it
 * works. onPreExecute shows the dialog on the UI thread. doInBackground copies the input bitmap
 * and passes a canvas and the inverted task matrix to the subclass's drawStickers. onPostExecute
 * then hands the result to onEffectResult before dismissing the dialog. The dialog field is shared
 * by these callbacks and both cancel paths, and it is set only when the activity implements
 * IEditorMainPhoto and is not finishing.
 */
package com.lorrolin.neoneffectsmodule.bitmaps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.utils.Matrix3;

public abstract class BaseEffectTask extends AsyncTask<Bitmap, Void, Bitmap> {

	public Activity activity ;

	private Dialog loadingDialog ;
	private Matrix matrix ;


	public BaseEffectTask(Activity activity, Matrix matrix) {

		this.activity = activity ;
		this.matrix = matrix;
	}


	public abstract void drawStickers(Canvas canvas, Matrix matrix);


	@Override
	protected Bitmap doInBackground(Bitmap... params) {

		// -- Stickers render to bitmap

		Bitmap resultBitmap = Bitmap.createBitmap(params[0]);
		// Canvas needs a mutable bitmap, so the copy is made mutable in ARGB_8888; only params[0]
		// is used.
		resultBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(resultBitmap);

		// Matrix3 works on the nine row-major values, so the matrix goes out to an array and back.
		float[] matrixValues = new float[9];
		this.matrix.getValues(matrixValues);
		Matrix3 matrix3 = new Matrix3(matrixValues);
		// drawStickers receives the inverse of the task's matrix; getValues only reads it.
		matrix3 = matrix3.inverseMatrix();

		Matrix matrix = new Matrix();
		matrix.setValues(matrix3.getValues());

		drawStickers(canvas, matrix);

		return resultBitmap;
	}



	public abstract void onEffectResult(Bitmap bitmap);


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(Bitmap result) {
		super.onCancelled(result);

		if(activity instanceof IEditorMainPhoto && loadingDialog != null){
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {

		super.onPostExecute(result);

		onEffectResult(result);


		if(activity instanceof IEditorMainPhoto && loadingDialog != null){
			loadingDialog.dismiss();
		}
	}


	@Override
	protected void onCancelled() {
		super.onCancelled();

		if(activity instanceof IEditorMainPhoto && loadingDialog != null){
			loadingDialog.dismiss();
		}
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if(activity.isFinishing()) {
			return;
		}

		if(activity instanceof IEditorMainPhoto) {
			loadingDialog = ((IEditorMainPhoto)activity).getLoadingDialog(activity, com.lorrolin.neoneffectsmodule.DialogResources.loading, false);
			loadingDialog.show();
		}


	}

}
