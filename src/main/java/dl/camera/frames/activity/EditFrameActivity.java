/*
 * Lets the user place a photo inside a decorative frame and save the combined picture as a JPEG.
 * Button taps arrive in setCmd, which opens the frame chooser, the gallery-or-camera dialog, or
 * starts a save. A picked or captured image is written to a temp file and cropped. It is then
 * handed to an edit screen through the static AppConstants.photoBitmap, and on return it is shown
 * in photoLayout as a SandboxView. The chosen frame comes back through AppConstants.editedBitmap
 * and resizes saveLayout to the frame's shape. Saving draws saveLayout into a bitmap, writes it to
 * a folder named after the app, registers it with MediaStore and opens the share screen.
 */
package dl.camera.frames.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;

import dl.camera.frames.R;
import dl.camera.frames.math.SandboxView;
import dl.camera.frames.utils.AppConstants;
import dl.camera.frames.utils.RemoteConfigTask;
import dl.camera.frames.utils.InternalStorageContentProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.json.JSONArray;

public class EditFrameActivity extends Activity {
	public static final String TAG = "Tag";
	RelativeLayout photoLayout;
	ImageView frameImage;
	/**
	 * Scratch file shared by the camera output, the gallery copy and the cropper input; it stays
	 * null if its folder cannot be created.
	 */
	private File tempPhotoFile;
	SharedPreferences prefs;
	/**
	 * Static, so a parsed frame list outlives this activity instance; while it is non-null the
	 * frame chooser opens without any network request.
	 */
	public static JSONArray frameArray = null;
	RelativeLayout saveLayout;
	/**
	 * Target width in pixels for saveLayout; in case 12 the height of saveLayout is scaled from
	 * this width to match the frame's aspect ratio.
	 */
	int saveLayoutWidth;
	private StartAppAd adHelper = new StartAppAd(this);
	/**
	 * Filled in onCreate from the default display; screenHeight becomes saveLayout's width when
	 * the frame is square.
	 */
	int screenWidth, screenHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_frame);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		
		photoLayout = findViewById(R.id.relSetPhoto);	
		frameImage = findViewById(R.id.imgSetFrameImage);
		saveLayout = findViewById(R.id.relForSaveLast);
		
		saveLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SaveLayoutListener(this));
		
		File photoFolder;
		// The temp folder name starts with a dot, which marks a hidden directory on Unix-like file
		// systems; it lives on external storage when that is mounted, otherwise in app-private
		// storage.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			photoFolder = new File(Environment.getExternalStorageDirectory() + "/." + getString(R.string.app_name));
		} else {
			photoFolder = new File(getFilesDir() + "/." + getString(R.string.app_name));
		}

		boolean success = true;
		if (!photoFolder.exists()) {
			success = photoFolder.mkdirs();
		}
		// createNewFile leaves an existing file untouched and returns false, so a temp file left
		// over from an earlier run is reused.
		if (success) {
			tempPhotoFile = new File(photoFolder.getAbsolutePath() + File.separator + AppConstants.PHOTO_FILE_NAME);
			try {
				tempPhotoFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Show dialog screen for User Choice Gallery or Camera
	 */
	public void showImageSourceDialog() {

		// setItems reports the tapped position to its listener, so index 0 means gallery and index
		// 1 means camera.
		final CharSequence[] items = { getString(R.string.gallery), getString(R.string.camera) };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.makeYourSelection));
		builder.setItems(items, new FrameImageSourceClickListener(this));

		builder.create().show();
	}

	/**
	 * Common Controller for Function for button action
	 */
	public void setCmd(View v) {
		// Dispatches on the id of the tapped view; any other id does nothing.
		switch (v.getId()) {
		case R.id.imgBackgound:
			// When a stored list exists it is parsed again on every tap. If parsing fails,
			// frameArray keeps its previous value, which may still be null.
			if (prefs.getString("Q_ARRAY_SET", null) != null) {
				try {
					frameArray = new JSONArray(prefs.getString("Q_ARRAY_SET", "[]"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Request code 12 returns to onActivityResult, which applies the chosen frame. With no
			// list, a RemoteConfigTask is started when the network is up; otherwise a toast is
			// shown.
			if (frameArray != null) {
				Intent in = new Intent(EditFrameActivity.this, FrameActivity.class);
				startActivityForResult(in, 12);
			} else {
				if (AppConstants.isNetworkConnected(this)) {
					new RemoteConfigTask(EditFrameActivity.this, 1).execute();
				} else {
					Toast.makeText(EditFrameActivity.this, getString(R.string.msg_noInternet), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.imgPhotoStick:
			showImageSourceDialog();
			break;
		case R.id.imgSave:
			if (AppConstants.photoBitmap != null) {
				// The white background is set before capture so that transparent areas come out
				// white, because JPEG has no alpha channel; onResume sets the trans drawable back.
				saveLayout.setBackgroundColor(Color.WHITE);
				Bitmap screenshot = captureView(saveLayout);
				if (saveBitmap(screenshot)) {
					Toast.makeText(EditFrameActivity.this, getString(R.string.msg_saveToSD), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(EditFrameActivity.this, getString(R.string.msg_setPhotoBeforeSave), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Save Bitmap Image of selected Frame and Photo after user complete Edit
	 * Button; true once the file is written, else the failure is shown
	 */
	private boolean saveBitmap(Bitmap bitmap) {
		// A null bitmap returns false without any toast.
		if (bitmap != null) {
			try {
				String sdState = Environment.getExternalStorageState();
				File folder;
				// The check uses contains rather than equals, so any state string containing
				// MEDIA_MOUNTED, such as the read-only state, selects external storage.
				if (sdState.contains(Environment.MEDIA_MOUNTED)) {
					// Unlike the temp folder, this name has no leading dot, so saved images go to
					// a visible folder.
					folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
				} else {
					folder = new File(getFilesDir() + "/" + getString(R.string.app_name));
				}

				boolean success = true;
				if (!folder.exists()) {
					success = folder.mkdirs();
				}

				if (success) {
					Calendar cal = Calendar.getInstance();

					// The file is named from the current time in milliseconds.
					File destFile = new File(folder.getAbsolutePath() + File.separator + "Image_" + cal.getTimeInMillis() + ".jpg");
					destFile.createNewFile();

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// Quality 100 is the highest JPEG setting. The whole image is compressed into
					// memory first and then written in a single call, and the file stream is
					// closed even if the write fails.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					byte[] bitmapdata = bos.toByteArray();
					FileOutputStream fos = new FileOutputStream(destFile);
					try {
						fos.write(bitmapdata);
					} finally {
						fos.close();
					}

					// Registers the file in MediaStore by its path so gallery apps list it;
					// DATE_TAKEN comes from a second clock reading, not the one used in the name.
					ContentValues image = new ContentValues();
					image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
					image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					image.put(MediaStore.Images.ImageColumns.DATA, destFile.getAbsolutePath());
					getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
					try {

						// The path reaches the share screen through the static
						// AppConstants.currentPath, not through an intent extra, so it must be set
						// before the share screen starts.
						AppConstants.currentPath = destFile.getAbsolutePath();
						Intent in = new Intent(EditFrameActivity.this, ShareActivity.class);
						startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Returns true once the file is written and registered, even if starting the
					// share screen throws.
					return true;
				}
				Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	/**
	 * Call Camera Application and Take a Photo
	 */
	final void launchCamera() {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// With external storage mounted the camera writes straight to tempPhotoFile through a
			// file Uri; otherwise it writes through the internal content provider's Uri.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri.fromFile(tempPhotoFile)
					: InternalStorageContentProvider.CONTENT_URI);
			intent.putExtra("return-data", true);

			// Request code 1; on success onActivityResult goes straight to the cropper, since the
			// output already sits in tempPhotoFile.
			startActivityForResult(intent, 1);
		} catch (final ActivityNotFoundException e) {
			Log.d(TAG, "cannot take picture", e);
		}
	}

	/**
	 * Call Gallery Application and Select a Photo
	 */
	final void pickFromGallery() {
		final Intent target = new Intent(Intent.ACTION_PICK);
		target.setType("image/*");

		// Request code 0; the returned content Uri is copied into tempPhotoFile before cropping.
		startActivityForResult(target, 0);
	}

	/**
	 * Open Crop Photo Activity for Cropping Selected Photo
	 */
	private void openCropper() {
		Intent in = new Intent(EditFrameActivity.this, CropPhotoActivity.class);
		// Request code 3. Case 3 of onActivityResult only checks that an image-path extra is
		// present, then decodes tempPhotoFile itself.
		in.putExtra("image-path", tempPhotoFile.getPath());
		in.putExtra("scale", true);
		in.putExtra("aspectX", 0);
		in.putExtra("aspectY", 0);

		startActivityForResult(in, 3);
	}


	/**
	 * Copy the Stream of Gallery Image Data to Temp File
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		// Copies chunks of at most 1024 bytes until read returns -1; for example, 2500 bytes may
		// arrive as 1024, 1024 and 452. Neither stream is closed here, so the caller must close
		// both.
		byte[] buffer = new byte[1024]; // Adjust if you want

		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Capture a Saving View Layout into Bitmap
	 */
	public static Bitmap captureView(View v) {
		Bitmap screenshot;
		// A height of 0 or less means the view was never laid out, so it is measured and laid out
		// at the origin before drawing; otherwise its current size and position are kept. Each
		// ARGB_8888 pixel takes 4 bytes, so a 720x1080 view needs 3,110,400 bytes.
		if (v.getMeasuredHeight() <= 0) {
			v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			screenshot = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(screenshot);
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.draw(c);
		} else {
			screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(screenshot);
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(c);
		}

		return screenshot;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {

		// Only RESULT_OK is handled; for canceled or failed results the super call is skipped as
		// well.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			// The camera has already written to tempPhotoFile, so cropping starts directly.
			case 1:

				openCropper();

				break;
			case 0:

				InputStream inputStream;
				try {
					// The picked image is copied into tempPhotoFile so the cropper can work from a
					// file path; on any error the failure is logged and cropping does not start.
					inputStream = getContentResolver().openInputStream(imageReturnedIntent.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
					try {
						copyStream(inputStream, fileOutputStream);
					} finally {
						fileOutputStream.close();
						inputStream.close();
					}

					openCropper();

					break;
				} catch (Exception e) {

					Log.e(TAG, "Error while creating temp file", e);
				}
				break;
			case 3:
				// Without the image-path extra the method returns early and skips the super call.
				if (imageReturnedIntent.getStringExtra("image-path") != null) {

					try {
						// The old photo view is removed first. The cropped file is then decoded
						// into the static AppConstants.photoBitmap, which the edit screen (request
						// 11) works on.
						photoLayout.removeAllViews();
						AppConstants.photoBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
						Intent in = new Intent(EditFrameActivity.this, EditPhotoActivity.class);
						startActivityForResult(in, 11);

					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}

				} else {
					return;
				}
				break;
			case 11:
				// Shows AppConstants.photoBitmap after editing; photoLayout was emptied in case 3,
				// so it holds only this view.
				SandboxView view = new SandboxView(EditFrameActivity.this, AppConstants.photoBitmap);
				photoLayout.addView(view);
				break;
			case 12:
				// With no edited frame the m1 drawable is used. It is decoded only to read its
				// size for height = h * saveLayoutWidth / w. For example, 600x900 at width 720 gives 1080.
				if (AppConstants.editedBitmap == null) {
					Bitmap frame = BitmapFactory.decodeResource(getResources(), R.drawable.m1);
					frameImage.setImageResource(R.drawable.m1);
					saveLayout.getLayoutParams().height = (frame.getHeight() * saveLayoutWidth) / frame.getWidth();
				} else {

					// A square frame gets no side margins and saveLayout's width is set to
					// screenHeight. Any other shape gets 6-pixel side margins and a height scaled
					// from saveLayoutWidth; for example, an 800x1000 frame at width 720 gives
					// 1000*720/800 = 900.
					if (AppConstants.editedBitmap.getWidth() == AppConstants.editedBitmap.getHeight()) {
						RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						rootParams.setMargins(0, 0, 0, 0);
						saveLayout.setLayoutParams(rootParams);
						saveLayout.getLayoutParams().width = screenHeight;
					} else {
						RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						rootParams.setMargins(6, 0, 6, 0);
						saveLayout.setLayoutParams(rootParams);
						saveLayout.getLayoutParams().height = (AppConstants.editedBitmap.getHeight() * saveLayoutWidth) / AppConstants.editedBitmap.getWidth();
					}

					// Any existing photo is re-added as a fresh SandboxView after the layout
					// change; with no photo yet, only the frame image is set.
					if (AppConstants.photoBitmap != null) {
						photoLayout.removeAllViews();
						SandboxView photoView = new SandboxView(EditFrameActivity.this, AppConstants.photoBitmap);
						photoLayout.addView(photoView);
					}
					frameImage.setImageBitmap(AppConstants.editedBitmap);

				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		}

	}

	@Override
	public void onBackPressed() {
		// The ad helper is told about the back press before super finishes the activity.
		StartAppAd.onBackPressed(EditFrameActivity.this);
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		// Runs on every return to this screen, including the return from the share screen after a
		// save.
		saveLayout.setBackgroundResource(R.drawable.trans);
		super.onResume();
		adHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The ad helper is paused after the activity itself pauses.
		adHelper.onPause();
	}
}
