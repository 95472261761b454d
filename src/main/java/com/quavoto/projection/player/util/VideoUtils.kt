/*
 * Grabs preview frames from a local or http(s) video using MediaMetadataRetriever, one new thread
 * per call. The three getCoverData overloads differ only in where they sample. One uses a
 * caller-given interval, one samples every second, and one spreads count frames evenly. Durations
 * are read in milliseconds and multiplied by 1000 because getFrameAtTime takes microseconds.
 * selectAudioTrack is separate and works on a MediaExtractor.
 */
package com.quavoto.projection.player.util

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.quavoto.projection.player.App
import kotlin.concurrent.thread

object VideoUtils {

    /**
     * Used only by the count overload: loadItemFrame runs on the worker thread for each frame,
     * then loadOver runs once afterwards.
     */
    interface LoadCoverBack {
        fun loadItemFrame(bm: Bitmap)

        fun loadOver()
    }

    @JvmStatic
    fun getCoverData(videoPath: String, intervalTime: Long, event: (Bitmap) -> Unit) {
        getVideoInfo(videoPath) {
            val mVideoTime = it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?: run {
                    it.release()
                    return@getVideoInfo
                }
            val duration = mVideoTime.toLong()
            var index = 1L
            while (index * intervalTime < duration) {
                val coverTime = index * intervalTime * 1000
                index++
                it.getFrameAtTime(coverTime, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)?.let { frameBM ->
                    event.invoke(frameBM)
                }
            }
            it.release()
        }
    }

    /**
     * Same as the interval overload with one second fixed; a 3000 ms video gives frames at 1 s and
     * 2 s only.
     */
    fun getCoverData(videoPath: String, block: (Bitmap) -> Unit) {
        getVideoInfo(videoPath) {
            val mVideoTime = it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?: run {
                    it.release()
                    return@getVideoInfo
                }
            val duration = mVideoTime.toLong()
            var index = 1L
            while (index * 1000 < duration) {
                val coverTime = index * 1000 * 1000
                index++
                it.getFrameAtTime(coverTime, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)?.let { frameBM ->
                    block.invoke(frameBM)
                }
            }
            it.release()
        }
    }

    @JvmStatic
    fun getCoverData(videoPath: String, count: Int, callback: LoadCoverBack) {
        getVideoInfo(videoPath) {
            val mVideoTime = it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (mVideoTime != null) {
                val duration = mVideoTime.toLong()
                // Divides into count+1 gaps so neither end is sampled; 10000 ms with count 4 gives
                // interval 2000 and frames at 2000, 4000, 6000 and 8000 ms.
                val intervalTime = duration / (count + 1)
                var index = 1
                while (index <= count) {
                    val coverTime = index * intervalTime
                    if (coverTime >= duration) {
                        break
                    }
                    index++
                    it.getFrameAtTime(coverTime * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)?.let { frameBM ->
                        callback.loadItemFrame(frameBM)
                    }
                }
            }
            it.release()
            // Runs after release, even when the duration was missing, but not when the source
            // failed to open, since then this block never runs.
            callback.loadOver()
        }
    }

    private fun getVideoInfo(
        videoPath: String,
        block: (MediaMetadataRetriever) -> Unit
    ) {
        // Every call starts a new thread. The block owns the retriever and must release it; a
        // source that cannot be opened releases it here and runs no block.
        thread {
            val retriever = MediaMetadataRetriever()
            try {
                // Only http: and https: prefixes take the URL overload with an empty header map;
                // any other string is parsed as a Uri and opened through the app context.
                if (videoPath.startsWith("http:") || videoPath.startsWith("https:")) {
                    retriever.setDataSource(videoPath, HashMap())
                } else {
                    retriever.setDataSource(App.getContext(), Uri.parse(videoPath))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                retriever.release()
                return@thread
            }
            // The block runs on the worker thread, so callbacks it makes do too.
            block.invoke(retriever)
        }
    }

    /**
     * 返回视频音频轨道索引（找不到返回 -1）
     */
    @JvmStatic
    fun selectAudioTrack(extractor: MediaExtractor): Int {
        for (i in 0 until extractor.trackCount) {
            val fmt = extractor.getTrackFormat(i)
            // A track with no MIME string is skipped, and the first track whose MIME starts with
            // audio/ wins.
            val mime = fmt.getString(MediaFormat.KEY_MIME) ?: continue
            if (mime.startsWith("audio/")) return i
        }
        return -1
    }
}
