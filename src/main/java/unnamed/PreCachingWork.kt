package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.Util
import com.cynenex.app.Appcontroller

/**
 * Private to this file, so other files can declare their own TAG.
 */
private const val TAG = "PreCachingService"

/**
 * WorkManager job that VideoPlayerFragment enqueues with the feed's video URLs (input key
 * KEY_STORY_DATA, a String[] in list order). It reads the first PRE_CACHE_BYTES of each video
 * into Appcontroller.simpleCache, the cache that StoryViewFragment plays through, so a story can
 * start from the cache. Empty entries are skipped; a video that fails to load is logged and the
 * next one is tried.
 */
class PreCachingService(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val cache = Appcontroller.simpleCache ?: return Result.success()
        val urls = inputData.getStringArray("KEY_STORY_DATA") ?: return Result.success()
        val dataSource = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(
                DefaultHttpDataSourceFactory(Util.getUserAgent(applicationContext, "exo"))
            )
            .createDataSource()
        for (url in urls) {
            if (isStopped) break
            if (url.isNullOrBlank()) continue
            try {
                val dataSpec = DataSpec(Uri.parse(url), 0, PRE_CACHE_BYTES)
                CacheWriter(dataSource, dataSpec, null) { requestLength, bytesCached, _ ->
                    Log.d(TAG, "$url: $bytesCached of $requestLength bytes cached")
                }.cache()
            } catch (e: Exception) {
                Log.e(TAG, "pre-caching $url failed: ${e.message}")
            }
        }
        return Result.success()
    }

    companion object {
        /** How much of each video is cached ahead: its first 512 KiB. */
        const val PRE_CACHE_BYTES = 512L * 1024
    }
}
