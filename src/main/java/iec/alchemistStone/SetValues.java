/*
 * Holds the game's shared tuning values as static fields: the small system font, pixel offsets and
 * sizes for laying out menus, levels, the win screen and the loading bar, grid counts, speeds,
 * flags and a record name.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Font;

public class SetValues {

	public SetValues() {
	}
	 /**
	  * Used for the landscape notice text in MainCanvas.
	  */
	 static Font f = Font.getFont(Font.FACE_SYSTEM,
			 Font.STYLE_PLAIN,Font.SIZE_SMALL);
	 static boolean scoreVersion = true;
	 static int stringRate = 8;
	 static int textY = 40;
	 static int textW = 160;
	 static int textH = 200;
	 static int LogoCol = 19;
	 static int LogoRow = 15;
	 static String Rms_name = "alchemistone_able101";
	 /**
	  * Pixel widths of the head and body slices cut from the loading bar image by
	  * MainCanvas.loading; loadbodyW also divides the bar width to count segments.
	  */
	 static int loadHeadW = 12;
	 static int loadbodyW = 7;
	 static int menuStrY=275;
	 static int elementW = 29;
	 static int elementH = 29;
	 static int elementBottleOffY=1;
	 static int kuang_offestx = 4;
	 static int kuang_offesty = 3;
	 static int kuang_jiao_wh = 40;
	 static int musicSetW=32;
	 static int barrierY=40;
	 static int barrierNumOffset=16;
	 static int barrierStringRate=10;
	 static int barrierOffestParamStone=4;
	 static byte barrierLevel_horizontal_no=3;
  	 static byte barrierLevel_vertical_no=3;
  	 static int startX=19;
  	 static int startY=25;
  	 static int stopMenuH=29;
  	 static int stopWordW=18;
  	 static int winLevelX=60;
	 static int winElementX=68;
	 static int winElementY=100;
	 static int winTimeX=65;
	 static int winTimeY=116;
	 static int winTotalX=65;
	 static int winTotalY=132;
	 static int winHighX=98;
	 static int winHighY=146;
	 static int winStoneX=72;
	 static int winStoneY=178;
	 static int winRigthX=135;
	 static int winRigthY=222;
     static int winLeftX=30;
     static int horizontal_n=7;
	 static int vertical_n=9;
	 static int diameter=140;
	 static int arrow2W=16;
	 static int arrow2H=17;
	 static int arrowOffest=3;
	 static int arrowLROffestY=14;
  	 static int selectbackgroundImgW=184;
	 static int selectbackgroundImgH=30;
	 static int menuRate=8;
	 static int alchemistOffestspeed=8;
	 static int speedA=25;
	 static int Vparameter=10;
	 static boolean lowerVersion=false;
	 static boolean midMusic=true;
	 /**
	  * Milliseconds per sleep in Func.slp's polling loop; the MainCanvas frame period comes from
	  * its own frequency field.
	  */
	 static int FrameRate=10;
}
