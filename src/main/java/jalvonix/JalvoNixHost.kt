/*
 * Runs a back-camera session for Flutter and feeds its frames to StaffDetector. initialize creates
 * the preview texture, requests the camera provider and starts orientation tracking with a
 * FrameAnalyzer. When the provider is ready, bindCamera binds preview, capture and analysis, then
 * installs the analyzer. Each analyzed bitmap's boxes, and every rotation change, go back through
 * JalvoNixFlutterApi. An activity must be attached before initialize. release stops the camera
 * side but leaves the coroutine scope running.
 */
package jalvonix

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.view.Surface

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.google.common.util.concurrent.ListenableFuture

import com.dorrerix.flutter.flutter_staff_detect.StaffDetector

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.view.TextureRegistry

import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import pigeon.InitResult
import pigeon.JalvoNixApi
import pigeon.JalvoNixFlutterApi

/**
 * Serves JalvoNixApi calls from Dart and sends results and rotations back through
 * JalvoNixFlutterApi.
 */
class JalvoNixHost(binaryMessenger: BinaryMessenger, private val textureRegistry: TextureRegistry) :
    JalvoNixApi, RotationListener {

    private val channel = JalvoNixFlutterApi(binaryMessenger)

    /**
     * Created on first use with the activity attached at that moment; the first use can come from
     * loadModel, detect or a frame.
     */
    private val detector by lazy {
        StaffDetector(activity!!)
    }

    private var textureEntry: TextureRegistry.SurfaceTextureEntry? = null

    private var activity: Activity? = null

    private var imageCapture: ImageCapture? = null

    private var imageAnalysis: ImageAnalysis? = null

    private var analyzer: FrameAnalyzer? = null

    private var scope: CoroutineScope? = null

    private var executor: ExecutorService? = null

    private var cameraProvider: ProcessCameraProvider? = null

    private var orientation: OrientationTracker? = null

    /**
     * Stopping the analyzer first makes frames that are still queued return early while the camera
     * is unbound.
     */
    override fun release() {
        Log.d("CameraPreviewLog", "release")
        textureEntry?.release()
        executor?.shutdown()
        executor = null
        analyzer?.stop()
        imageAnalysis?.clearAnalyzer()
        imageAnalysis = null
        orientation?.disableListener()
        orientation = null
        cameraProvider?.unbindAll()
    }

    override fun detect(
        image: ByteArray,
        width: Long,
        height: Long,
        callback: (Result<List<DoubleArray>>) -> Unit
    ) {
        // Runs detection synchronously on the calling thread, narrowing the sizes to Int.
        val result = detector.detectBytes(image, width.toInt(), height.toInt())
        callback(
            Result.success(result.getBoxList())
        )
    }

    override fun takePicture(filePath: String, callback: (Result<String>) -> Unit) {
        val file = File(filePath)
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
        // Throws if initialize has not run, since the tracker is created there; the saved image
        // follows the current device rotation.
        imageCapture?.setTargetRotation(orientation!!.getRotationIndex())
        imageCapture?.takePicture(
            outputOptions, ContextCompat.getMainExecutor(activity!!),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    Log.d("CameraPreviewLog", "takePicture onImageSaved")
                    callback(Result.success(filePath))
                }

                override fun onError(exception: ImageCaptureException) {
                    Log.d("CameraPreviewLog", "takePicture onError")
                    callback(Result.failure(exception))
                }
            })
    }

    /**
     * After this, analyzed results are no longer sent, because analyzeResult launches only on a
     * non-null scope.
     */
    override fun cancelScope() {
        scope?.cancel()
        scope = null
    }

    override fun initialize(): InitResult {

        textureEntry = textureRegistry.createSurfaceTexture()
        Log.d("CameraPreviewLog", "init ${textureEntry!!.id()}")
        // This only adds a listener, and the camera is bound later on the main executor. By then
        // the analyzer below is set, which setJalvoNixAnalyzer needs.
        startCamera()
        analyzer = FrameAnalyzer(this::analyzeResult)
        orientation = OrientationTracker(activity!!, listOf(analyzer!!, this)).apply {
            enableListener()
        }

        return InitResult(textureEntry!!.id(), 0, 0)
    }

    override fun initModel() {
        // setJalvoNixAnalyzer launches on this scope, so this must run before the camera is
        // bound.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope?.launch {
            detector.loadModel()
        }
    }

    /**
     * Runs on the analyzer executor, so the next frame waits for this detection; only sending the
     * boxes moves to the IO scope.
     */
    private fun analyzeResult(bitmap: Bitmap) {

        val result = detector.detectBitmap(bitmap)

        scope?.launch {
            channel.sendResult(result.getBoxList()) {

            }

            // Logs only when more than one box row was found.
            if (result.getOutputBox().size > 1) {
                Log.d("CameraPreviewLog", "detectResult: ${result.getOutputBox().size}")
            }
        }
    }

    private fun setJalvoNixAnalyzer() {
        Log.d("CameraPreviewLog", "setJalvoNixAnalyzer")
        // A fresh executor is made on each bind, and release shuts it down.
        executor = Executors.newSingleThreadExecutor()
        scope!!.launch {
            Log.d("CameraPreviewLog", "setStaffDetectAnalyzer1")
            // Clearing first leaves exactly one analyzer on the use case.
            imageAnalysis?.clearAnalyzer()
            imageAnalysis?.setAnalyzer(executor!!, analyzer!!)
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity!!)

        cameraProviderFuture.addListener({ bindCamera(cameraProviderFuture) }, ContextCompat.getMainExecutor(activity!!))
    }

    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {

        // Does not block, since this runs from the future's own completion listener.
        cameraProvider = cameraProviderFuture.get()

        val mainExecutor = ContextCompat.getMainExecutor(activity!!)

        val preview = Preview.Builder()
            .setTargetAspectRatio(0)
            .build().also { preview ->
                preview.setSurfaceProvider(createSurfaceProvider(mainExecutor))
            }

        imageCapture = ImageCapture.Builder()
            .setTargetAspectRatio(0)
            .build()

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        imageAnalysis = ImageAnalysis.Builder().setTargetAspectRatio(0)
            .setOutputImageFormat(2)
            .build()

        try {
            cameraProvider!!.unbindAll()
            cameraProvider!!.bindToLifecycle(
                activity as LifecycleOwner,
                cameraSelector,
                preview,
                imageCapture!!,
                imageAnalysis!!,
            )
        } catch (exc: Exception) {
            // A binding failure is only logged, and the analyzer is still installed below.
            Log.d("CameraPreviewLog", "Use case binding failed", exc)
        }

        // The scope is read with !! in the next step, so initModel must already have run.
        setJalvoNixAnalyzer()
    }

    private fun createSurfaceProvider(executor: Executor): Preview.SurfaceProvider {
        return Preview.SurfaceProvider { request: SurfaceRequest ->
            bindSurfaceProvider(executor, request)
        }
    }

    private fun bindSurfaceProvider(
        executor: Executor,
        request: SurfaceRequest
    ) {
        val size = request.resolution
        Log.d("CameraPreviewLog", "surfaceProvider resolution :" + request.resolution)
        // The texture's buffer is sized to the camera resolution so the Flutter texture matches
        // the preview frames.
        val texture = textureEntry!!.surfaceTexture()
        texture.setDefaultBufferSize(size.width, size.height)
        val surface = Surface(texture)
        request.provideSurface(surface, executor) {
            Log.d("surfaceProvider", "Surface request result: " + it.resultCode)
            // The surface is released once CameraX reports it is done with it.
            surface.release()
        }
    }

    override fun onRotationChanged(rotation: Int) {
        // Passes the snapped degrees to Dart and ignores the reply.
        channel.sendRotation(rotation) { }
    }

    fun attachActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    fun detachActivity() {
        // Any later call that needs the activity will throw until it is attached again.
        activity = null
    }

}
