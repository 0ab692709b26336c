/*
 * Shows the image at the intent's "extra_path" in a crop layout configured with "extra_scale",
 * which defaults to 1. Confirm overwrites that same file with the cropped bitmap and returns
 * RESULT_OK. Back finishes without setting a result, and reset restores the layout using the same
 * scale.
 */
package com.quadevio.couple.photo.clipImage

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorrerix.photopicker.databinding.ActivityCropImageBinding
import imaging.saveToFile
import log.log
import java.io.File

class ClipImageActivity : AppCompatActivity() {

    companion object {}

    lateinit var binding: ActivityCropImageBinding

    /**
     * Read from the intent on first access; it is null when the extra is missing.
     */
    private val pathLazy: String? by lazy {
        intent.getStringExtra("extra_path")
    }

    private val scaleLazy: Float by lazy {
        intent.getFloatExtra("extra_scale", 1f)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropImageBinding.inflate(
            layoutInflater
        )

        setContentView(binding.root)

        "ClipImageActivityLog scale$scale".log()
        binding.clipImageLayout.setHeightWidthScale(scale)
        binding.clipImageLayout.setImageBitmap(BitmapFactory.decodeFile(imagePath))

        binding.btnBack.setOnClickListener{
            finish()
        }

        binding.btnReset.setOnClickListener {
            binding.clipImageLayout.reset(scale)
        }
        binding.btnConfirm.setOnClickListener {
            val crop = binding.clipImageLayout.clip()

            // Writing back to the source path means the caller reads the cropped image from the
            // path it passed in.
            crop.saveToFile(File(imagePath))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private val imagePath get() = pathLazy
    private val scale get() = scaleLazy
}
