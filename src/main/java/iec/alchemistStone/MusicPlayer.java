/*
 * Wraps one static MIDI player shared by every instance. Only the first construction loads the
 * resource and sets it to loop forever. setLevel then starts it at a volume or stops it.
 */
package iec.alchemistStone;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer {
	static Player player;//整个游戏只有一个音乐

	public MusicPlayer(String path) {
		try {
			if (player == null) {
				player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
				player.setLoopCount(-1);
				player.realize();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 0:停止, 1-100:以此音量播放 */
	void setLevel(int v) {
		try {
			if (v == 0)
				player.stop();
			else {
				((VolumeControl) player.getControl("VolumeControl")).setLevel(v);
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
