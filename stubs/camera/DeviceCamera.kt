/*
 * Stand-in for the phone's camera, a device that can't be had here (nor under Robolectric):
 * a capture writes a real JPEG file of one plain grey frame, the size a document photo would have.
 */
package camera

import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import java.io.FileOutputStream

class DeviceCamera {

    fun takePicture(file: File) {
        val frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        frame.eraseColor(Color.GRAY)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
