/*
 * Places the starting crop highlight on CropPhotoActivity's bitmap. run shrinks a copy to at most
 * 256 pixels wide, runs FaceDetector on it, keeps the count in faceCount and posts a
 * FaceDetectRunnable to the activity's handler. cropToFace and cropToCenter build HighlightView
 * rectangles in full-size coordinates, using the imageMatrix and scale that only run sets, so run
 * must come first.
 */
package dl.camera.frames.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import dl.camera.frames.crop.HighlightView;

class FaceCropTask implements Runnable {

    final CropPhotoActivity activity;
    /**
     * Filled by findFaces; its length of three caps how many faces are searched for, and only the
     * first faceCount entries are set.
     */
    FaceDetector.Face[] faces;
    Matrix imageMatrix;
    int faceCount;

    /**
     * Starts at 1, meaning no shrink; createScaledBitmap lowers it to 256/width for wider bitmaps
     * and run inverts it, so a 1024-pixel-wide bitmap gives 0.25, then 4.
     */
    float scale = 1F;

    FaceCropTask(CropPhotoActivity activity) {
        this.activity = activity;
        faces = new FaceDetector.Face[3];
    }

    final void cropToFace(FaceDetector.Face face) {
        PointF midPoint = new PointF();
        // Half the box side is twice the eye distance scaled back to full size: an eye distance of
        // 20 at scale 4 gives (20 * 4) * 2 = 160.
        int r = ((int) (face.eyesDistance() * scale)) * 2;
        face.getMidPoint(midPoint);
        midPoint.x *= scale;
        midPoint.y *= scale;
        int midX = (int) midPoint.x;
        int midY = (int) midPoint.y;
        final HighlightView hv = new HighlightView(activity.imageView);

        final int width = activity.bitmap.getWidth();
        final int height = activity.bitmap.getHeight();

        Rect imageRect = new Rect(0, 0, width, height);

        RectF faceRect = new RectF(midX, midY, midX, midY);
        faceRect.inset(-r, -r);
        // Each clamp insets both sides by the overshoot, so the box shrinks about its centre
        // instead of sliding: left = -30 becomes inset(30, 30), moving left to 0 and right, top
        // and bottom in by 30.
        if (faceRect.left < 0) {
            faceRect.inset(-faceRect.left, -faceRect.left);
        }

        if (faceRect.top < 0) {
            faceRect.inset(-faceRect.top, -faceRect.top);
        }

        if (faceRect.right > imageRect.right) {
            faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
        }

        if (faceRect.bottom > imageRect.bottom) {
            faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
        }

        hv.setup(imageMatrix, imageRect, faceRect, activity.circleCrop, activity.aspectX != 0 && activity.aspectY != 0);
        activity.imageView.addHighlightView(hv);
    }

    final void cropToCenter() {
        final HighlightView hv = new HighlightView(activity.imageView);
        final int width = activity.bitmap.getWidth();
        final int height = activity.bitmap.getHeight();


        Rect imageRect = new Rect(0, 0, width, height);
        // The crop covers four fifths of the shorter side, with the larger aspect term taking that
        // size: 1000x800 at 4:3 gives size 640, w 640, h 480, placed at (180, 160).
        int size = 4 * Math.min(width, height) / 5;

        int w;
        int h;

        if (activity.aspectX != 0 && activity.aspectY != 0) {
            if (activity.aspectX > activity.aspectY) {
                w = size;
                h = (size * activity.aspectY) / activity.aspectX;
            } else {
                h = size;
                w = (size * activity.aspectX) / activity.aspectY;
            }
        } else {
            w = h = size;
        }

        int x = (width - w) / 2;
        int y = (height - h) / 2;
        RectF cropRect = new RectF(x, y, x + w, y + h);
        hv.setup(imageMatrix, imageRect, cropRect, activity.circleCrop, activity.aspectX != 0 && activity.aspectY != 0);
        // Unlike cropToFace, earlier highlights are cleared, so only the centred one remains.
        activity.imageView.highlightViews.clear();
        activity.imageView.addHighlightView(hv);
    }

    private Bitmap createScaledBitmap() {
        if (activity.bitmap == null) {
            return null;
        }
        if (activity.bitmap.getWidth() > 256) {
            scale = 256.0F / activity.bitmap.getWidth();
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, true);
    }

    @Override
    public void run() {
        imageMatrix = activity.imageView.getImageMatrix();
        Bitmap faceBitmap = createScaledBitmap();
        scale = 1.0F / scale;

        if (faceBitmap != null && activity.detectFaces) {
            FaceDetector detector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), faces.length);
            faceCount = detector.findFaces(faceBitmap, faces);
        }
        // Skipped when createBitmap returned the source bitmap itself, since recycling it would
        // destroy activity.bitmap.
        if (faceBitmap != null && faceBitmap != activity.bitmap) {
            faceBitmap.recycle();
        }

        activity.handler.post(new FaceDetectRunnable(this));
    }
}
