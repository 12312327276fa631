/*
 * Event that drives the sound system: it stops all sound, plays music or an effect, or sets or
 * adjusts one of the two volume levels. mType picks the operation and mParam supplies its single
 * argument.
 */
package base.obj.events;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants.SoundParam;
import base.platform.tools.Tools;

public class EventSoundAbout extends BaseEvent {

	private short[] mParam;
	private byte mType;

	public EventSoundAbout(short pagePrmIndex, short eventRowIndex) {
		super((short) 204, pagePrmIndex, eventRowIndex);
	}

	@Override
	protected final void initAction(AllUseData src) {
		int i = 0;
		mType = src.getByte(i++);
		mParam = src.getShortArray(i++);
	}

	@Override
	public final int doEvent(BaseObj source) {
		if (mType == SoundParam.CLOSE_ALL) {
			Tools.getCtrl().getSound().stopAll();
		} else {
			// Evaluated only when the type is not CLOSE_ALL. Depending on mType, the same value
			// serves as music id, effect id or volume amount. An unmatched type evaluates it and
			// then does nothing.
			int param = Tools.getCtrl().getValue(source, mParam);
			if (mType == SoundParam.PLAY_MUSIC) {
				Tools.getCtrl().getSound().playMusic(param);
			} else if (mType == SoundParam.PLAY_SOUND_EFFECT) {
				Tools.getCtrl().getSound().playSoundPool(param);
			} else if (mType == SoundParam.SET_MUSIC_VOLUME) {
				Tools.getCtrl().getSound().setMusicVolume(param);
			} else if (mType == SoundParam.SET_SOUND_EFFECT_VOLUME) {
				Tools.getCtrl().getSound().setSoundEffectVolume(param);
			} else if (mType == SoundParam.ADD_MUSIC_VOLUME) {
				Tools.getCtrl().getSound().addMusicVolume(param);
			} else if (mType == SoundParam.ADD_SOUND_EFFECT_VOLUME) {
				Tools.getCtrl().getSound().addSoundEffectVolume(param);
			}
		}
		// Always returns 0, since initAction reads no return byte.
		return 0;
	}
}
