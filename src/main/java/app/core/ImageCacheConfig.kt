package app.core

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.StatFs
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Sizing and configuration helpers for the image cache.
 */
object ImageCacheConfig {
    
    /**
     * Memory cache size as a fraction of the available memory.
     */
    fun getMemoryCacheFraction(context: Context): Double {
        // Use less memory on low-RAM devices
        return try {
            // A missing service throws on !!, and the catch then yields 0.20.
            val am = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
            if (am.isLowRamDevice) 0.15 else 0.20
        } catch (e: Exception) {
            0.20
        }
    }
    
    /**
     * Maximum disk cache size in bytes.
     * 2% of the total disk space with min 10MB and max 250MB.
     */
    fun calculateDiskCacheSize(cacheDirectory: File): Long {
        val minSize = 10L * 1024 * 1024 // 10 MB
        val maxSize = 250L * 1024 * 1024 // 250 MB
        
        return try {
            val stat = StatFs(cacheDirectory.absolutePath)
            // blockCountLong counts all blocks, not free ones, so this is the volume's total size.
            // Example: 64 GB gives about 1.28 GB, clamped to 250 MB. 400 MB gives 8 MB, raised to
            // 10 MB.
            val availableBytes = stat.blockCountLong * stat.blockSizeLong
            val calculatedSize = (availableBytes * 0.02).toLong()
            calculatedSize.coerceIn(minSize, maxSize)
        } catch (e: Exception) {
            // Any StatFs failure, such as a missing path, falls back to the 10 MB minimum.
            minSize
        }
    }
    
    /**
     * Cache directory for images.
     */
    fun getCacheDirectory(context: Context): File {
        val cacheDir = File(context.cacheDir, "image_cache")
        // The mkdirs result is ignored, so the File is returned even if it could not be created.
        cacheDir.mkdirs()
        return cacheDir
    }
    
    /**
     * Bitmap pool size as a fraction.
     */
    fun getBitmapPoolFraction(): Double {
        // No bitmap pool on API 24+
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 0.0 else 0.5
    }
    
    /**
     * Hardware bitmaps on API 26+, ARGB_8888 otherwise.
     */
    fun getBitmapConfig(): Bitmap.Config {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap.Config.HARDWARE
        } else {
            Bitmap.Config.ARGB_8888
        }
    }
    
    /**
     * Estimate bitmap memory usage in bytes.
     */
    fun estimateBitmapSize(width: Int, height: Int, config: Bitmap.Config): Int {
        return width * height * config.bytesPerPixel()
    }
    
    /**
     * Maximum memory available for image caching (in bytes).
     */
    fun calculateMemoryCacheSize(context: Context, fraction: Double): Long {
        // Falls back to 256 MB when the memory class can't be read
        val memoryClass = try {
            val am = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
            // largeMemoryClass applies only when the app runs with a large heap.
            if ((context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                am.largeMemoryClass
            } else {
                am.memoryClass
            }
        } catch (e: Exception) {
            256
        }
        
        // Example: a memoryClass of 256 gives 268,435,456 bytes. A fraction of 0.20 then yields
        // 53,687,091.
        val memoryCacheSize = memoryClass * 1024L * 1024L
        return (memoryCacheSize * fraction).toLong()
    }
}

/** Bytes one pixel takes in this config. */
private fun Bitmap.Config.bytesPerPixel(): Int = when (this) {
    Bitmap.Config.ALPHA_8 -> 1
    Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
    Bitmap.Config.RGBA_F16 -> 8
    else -> 4
}
