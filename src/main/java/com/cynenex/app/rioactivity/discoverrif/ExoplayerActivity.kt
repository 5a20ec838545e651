/*
 * Plays a single video on an endless loop with ExoPlayer, taking its URL from the "videourl"
 * intent extra and reading the bytes through a cache-backed HTTP data source. onCreate turns the
 * screen on and then reads the player property, whose getter builds the player, its listener link
 * and the cache factory on first use. prepareMedia can run only after that, since it dereferences
 * the factory, and the prepared player is then attached to the PlayerView. onDestroy pauses and
 * releases the player, keeping its last position in playbackPosition.
 */
package com.cynenex.app.rioactivity.discoverrif

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R

class ExoplayerActivity : BaseActivity(), Player.EventListener {

    /**
     * Shared cache from Appcontroller, read when the activity is constructed; prepareVideoPlayer
     * asserts it is non-null.
     */
    var simpleCache: SimpleCache? = Appcontroller.simpleCache
    var player_view_story: PlayerView? = null
    var videourl: String? = null
    /**
     * Seek target for a newly built player; it starts at 0 and is overwritten by releasePlayer.
     */
    private var playbackPosition: Long = 0
    private var simplePlayer: SimpleExoPlayer? = null
    private var cacheDataSourceFactory: CacheDataSourceFactory? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exoplayer)
        videourl = intent.getStringExtra("videourl")

        // setTurnScreenOn exists from API 27 (O_MR1); older versions get the same effect from the
        // window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        player_view_story = findViewById(com.cynenex.R.id.player_view_story)
        simplePlayer = player
        // With no extra, nothing is prepared and the view is given an idle player.
        videourl?.let {
            prepareMedia(it)
        }
        player_view_story?.player = simplePlayer
    }

    private fun prepareMedia(storyUrl: String) {
        val uri = Uri.parse(storyUrl)
        val factory: DataSource.Factory = cacheDataSourceFactory!!
        val videoSource =
            ProgressiveMediaSource.Factory(factory).createMediaSource(uri)
        // Both reset flags discard any earlier position and state, and REPEAT_MODE_ONE replays the
        // one item, so a 10 s clip goes back to 0 after 10 s.
        simplePlayer!!.prepare(videoSource, true, true)
        simplePlayer!!.repeatMode=Player.REPEAT_MODE_ONE
        simplePlayer!!.playWhenReady = true
    }


    /**
     * The first read creates the player via prepareVideoPlayer, and later reads return the same
     * instance.
     */
    private val player: SimpleExoPlayer?
        private get() {
            if (simplePlayer == null) {
                prepareVideoPlayer()
            }
            return simplePlayer
        }

    private fun prepareVideoPlayer() {
        val ctx = this@ExoplayerActivity
        simplePlayer = ExoPlayerFactory.newSimpleInstance(ctx)
        simplePlayer!!.seekTo(playbackPosition)
        simplePlayer!!.playWhenReady = true
        simplePlayer!!.addListener(this)

        // HTTP requests carry a user agent built from the context and "exo", and fetched data is
        // stored in and served from simpleCache.
        cacheDataSourceFactory = CacheDataSourceFactory(
            simpleCache!!,
            DefaultHttpDataSourceFactory(Util.getUserAgent(ctx, "exo"))
        )


    }

    private fun playVideo() {
        simplePlayer!!.playWhenReady = true
    }

    private fun restartVideo() {
        if (simplePlayer != null) {
            videourl?.let {
                prepareMedia(it)
            }
        } else {
            simplePlayer!!.seekToDefaultPosition()
            simplePlayer!!.playWhenReady = true
        }
    }

    private fun pauseVideo() {
        simplePlayer!!.playWhenReady = false
    }

    private fun releasePlayer() {
        // The position is read before release, because the released player is not used again.
        playbackPosition = simplePlayer!!.contentPosition
        simplePlayer!!.release()
    }


    override fun onDestroy() {
        super.onDestroy()
        pauseVideo()
        releasePlayer()
    }
}
