/*
 * Plays looping background music with a MediaPlayer and short effects with a SoundPool, both read
 * from assets by the same numbered file name. Music keeps one player for the current id. Effects
 * are loaded on first use and played when loading completes, then replayed later from the stored
 * sample id. Volumes are kept as 0 to 100 and turned into gains from 0.0 to 1.0.
 */
package base.platform.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import base.platform.BaseConstants;

/**
 * <b>名&#160;称：</b>BaseSound<br/>
 * <b>描&#160;述：</b>音乐(MediaPlayer, 循环播放)与音效(SoundPool)<br/>
 * 声音 id 对应 APK assets 中的文件 Path.SOUND_PATH + id + ".mp3", 如 "sound/3.mp3"; 音乐与音效共用这一编号.<br/>
 * 音量为 0..100, 初始为 100.<br/>
 */
public class BaseSound implements SoundPool.OnLoadCompleteListener {
	private static final int MAX_VOLUME = 100;
	private Context mContext;
	private MediaPlayer mPlayer;
	/** 正在播放的音乐 id, -1 为无 */
	private int mMusicId = -1;
	private SoundPool mPool;
	/** 声音 id -> SoundPool 中的 sample id */
	private final SparseIntArray mSampleIds = new SparseIntArray();
	private int mMusicVolume = MAX_VOLUME;
	private int mEffectVolume = MAX_VOLUME;

	public BaseSound(Context context) {
		mContext = context;
		// Up to 8 effects can sound at once, on the music stream.
		mPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		mPool.setOnLoadCompleteListener(this);
	}

	private static final String getPath(int id) {
		return BaseConstants.Path.SOUND_PATH + id + BaseConstants.FileName.MP3_NAME;
	}

	/** 播放音乐(循环); 同一首正在播放时不重新开始 */
	public final void playMusic(int id) {
		if (mPlayer != null && id == mMusicId) {
			return;
		}
		// The old player is released before a new one is made, so only one music player exists at
		// a time.
		stopMusic();
		try {
			AssetFileDescriptor fd = mContext.getAssets().openFd(getPath(id));
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			mPlayer.setLooping(true);
			mPlayer.prepare();
			// The stored volume is applied before start, so a new track begins at the current
			// level.
			setMusicVolume(mMusicVolume);
			mPlayer.start();
			mMusicId = id;
		} catch (Exception e) {
			Tools.printError("playMusic " + getPath(id) + ": " + e);
			stopMusic();
		}
	}

	/** 播放音效; 第一次播放时先加载, 加载完成后播放 */
	public final void playSoundPool(int id) {
		int sample = mSampleIds.get(id, -1);
		// A stored sample id above 0 means the effect was loaded before; ids not yet seen return
		// -1 from the map.
		if (sample > 0) {
			play(sample);
			return;
		}
		try {
			AssetFileDescriptor fd = mContext.getAssets().openFd(getPath(id));
			mSampleIds.put(id, mPool.load(fd, 1));
			fd.close();
		} catch (Exception e) {
			Tools.printError("playSoundPool " + getPath(id) + ": " + e);
		}
	}

	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		// Status 0 means the load succeeded, and only then is the new sample played.
		if (status == 0) {
			play(sampleId);
		}
	}

	private final void play(int sample) {
		float v = mEffectVolume / (float) MAX_VOLUME;
		mPool.play(sample, v, v, 1, 0, 1f);
	}

	private static final int clamp(int v) {
		// Example: -5 gives 0 and 130 gives 100, so repeated volume-key steps stay in range.
		return v < 0 ? 0 : v > MAX_VOLUME ? MAX_VOLUME : v;
	}

	public final void setMusicVolume(int volume) {
		mMusicVolume = clamp(volume);
		if (mPlayer != null) {
			float v = mMusicVolume / (float) MAX_VOLUME;
			mPlayer.setVolume(v, v);
		}
	}

	public final void setSoundEffectVolume(int volume) {
		mEffectVolume = clamp(volume);
	}

	public final void addMusicVolume(int add) {
		setMusicVolume(mMusicVolume + add);
	}

	public final void addSoundEffectVolume(int add) {
		setSoundEffectVolume(mEffectVolume + add);
	}

	/** 音乐与音效一起调整(音量键) */
	public final void addVolume(int add) {
		addMusicVolume(add);
		addSoundEffectVolume(add);
	}

	private final void stopMusic() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mMusicId = -1;
	}

	/** 停止音乐与所有音效 */
	public final void stopAll() {
		stopMusic();
		// Effects are paused with autoPause rather than released, while the music player is
		// released.
		mPool.autoPause();
	}

	public final void onDestroy() {
		stopMusic();
		if (mPool != null) {
			mPool.release();
			mPool = null;
		}
	}
}
