/*
 * Runs the game's screen: a thread started by the constructor loops forever, each frame running
 * logic for the current status, painting and flushing, then sleeping so a frame takes at least 50
 * ms. The status field selects the screen: main menu, game, or a loading sequence that does one
 * resource step per frame and then switches to the menu or the game. Input and visibility
 * callbacks are routed by the same status to the shared Menu or to the GameInterface. While the
 * canvas height equals Set.width the loop shows a notice instead and pauses a running game.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable {
	int status;
	/**
	 * Status codes; toFromto is compared with StageMode, Newgame, 2 and 3 to choose what loading()
	 * loads.
	 */
	final int MainMenu = 0, Newgame = 1, StageMode = 10, Loading = 12,Loaded=13;
	final int frequency = 50;
	static Menu menu;
	GameInterface gameface;
	long start, end;
	boolean ScreenRotate=false;
	Image loading1;
	Image loadingBackImg;
	Image loadingImg;
	Image loadingWordImg;
	int toFromto=0;
	/**
	 * loadNo counts load steps in the Loading status, loadedNo counts frames spent in Loaded
	 * before the switch.
	 */
	int loadNo=0,loadedNo=0;
	boolean away = false;
	int startX = -1;
	int startY = -1;
	
	protected MainCanvas(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		this.setFullScreenMode(true);
		menu = new Menu(this);
		loadRes();
		status=MainMenu;
		menu.status=21;
		Thread t = new Thread(this);
		t.start();
	}
	void myPaint(Graphics g) {
		g.setClip(0, 0, Set.width, Set.height);
		g.setColor(0xffffff);
		g.fillRect(0, 0, Set.width, Set.height);

		switch(status){
		case MainMenu:
			menu.drawBack(g);
			menu.drawOther(g);
			menu.drawSoftkey(g);
			break;
		case Newgame:
			{gameface.drawInterface(g);
		}
			break;
		case Loading:
		case Loaded:	{
			loading(g);
			int x=(Set.width-loading1.getWidth())/2;
			int y=(Set.height*3)/5-loadingWordImg.getHeight()-loading1.getHeight();
			g.setClip(x, y, loading1.getWidth(),loading1.getHeight());
			g.drawImage(loading1,x, y, 0);
			break;}
		}
	}

	public void run() {
		Graphics g = this.getGraphics();
		while (true) {
			start = System.currentTimeMillis();
			// A canvas height equal to Set.width is taken as landscape; the pause below runs only
			// on the first frame of that state, since ScreenRotate is set afterwards, and the loop
			// then polls every 50 ms until the height changes.
			if (getHeight() == Set.width) {
				g = this.getGraphics();
				g.setClip(0,0,getWidth(),getHeight());
				drawVerticalQuestion(g);
				if (!ScreenRotate && status == Newgame) {
					if (gameface.gameState == gameface.gaming) {
						gameface.gameState = gameface.isStop;
						gameface.gamestopTime = System.currentTimeMillis();
					} else if (gameface.gameState == gameface.isMode_2) {
						if (!gameface.alchemist2.isTimeOut
								&& !gameface.alchemist2.isGameEnd
								&& !gameface.alchemist2.isStop)
							gameface.alchemist2.isStop = true;
					}
				}
				ScreenRotate = true;
				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}else{
				if(ScreenRotate){
					g = this.getGraphics();
					ScreenRotate = false;
				}	
				logics(getKeyStates());
				myPaint(g);
				this.flushGraphics();
				end = System.currentTimeMillis();
				try {
					// E.g. a frame that took 12 ms sleeps 38 ms; a frame over 50 ms does not
					// sleep.
					if (end - start < frequency)
						Thread.sleep(frequency - (end - start));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void drawVerticalQuestion(Graphics g){
		// height and width here hold the canvas width and height; the six-font-height text block
		// is centred vertically with lines two font heights apart, and the third line reuses the
		// second line's x.
		int height = this.getWidth();
		int width = this.getHeight();
		g.setColor(0);
		g.fillRect(0,0,height,width);
		
		g.setFont(SetValues.f);
		g.setColor(0xffffff);
		String s1 = "This game doesn’t support ";
		String s2 = "horizontal screen mode,please ";
		String s3 = "change to vertical screen mode.";
		int x = (height - SetValues.f.stringWidth(s1)) / 2;
		int y = (width - SetValues.f.getHeight() *6) / 2;
		g.drawString(s1, x, y, 0);
		x = (height - SetValues.f.stringWidth(s2)) / 2;
		y += SetValues.f.getHeight() * 2;
		g.drawString(s2, x, y, 0);
		y += SetValues.f.getHeight() * 2;
		g.drawString(s3, x, y, 0);
		
		
		flushGraphics();
	}
	
	void drawBack(Graphics g) {
		g.setClip(0, 0, Set.width, Set.height);

	}

	void drawSoftkey(Graphics g) {

	}

	void drawOther(Graphics g) {

		switch (status) {

		default:
			break;
		}
	}
	/**
	 * Called from myPaint on every Loading or Loaded frame, so each frame does one step: step 0
	 * releases what the target does not need (the game for StageMode, menu resources otherwise),
	 * and steps 1 to 10 pass loadNo to the target's loader. After step 10 the status becomes
	 * Loaded, and six frames later it switches to the main menu with menu status 7, or to the game
	 * with the volume restored, then resets both counters.
	 */
	public void loading(Graphics g){
		int loadallNo=10 ;
		if(toFromto==StageMode){
			if(loadNo==0){
				gameface.musicPlayer=null;
				gameface=null;

			}else{
				menu.bm.loadRes(loadNo);
			}
		}else{
			if(loadNo==0){
				menu.setNullRes(4);
				menu.setNullRes(9);
				menu.bm.setNullRes();
			}else if(toFromto==2){
				if(gameface.alchemist!=null){
					gameface.alchemist=null;
				}
				gameface.alchemist2.loadRes(loadNo);
			}else if(toFromto==Newgame||toFromto==3){
				if(gameface.alchemist2!=null){
					gameface.alchemist2=null;
				}
				gameface.loadRes(loadNo);
			}

		}
		if(status==Loading)
			{loadNo++;
			if(loadNo>loadallNo)status=Loaded;
			}else{
				loadedNo++;
				if(loadedNo>5)
				{
					if(toFromto==StageMode){
						status=MainMenu;
						menu.status=7;
					}	else {
						status=Newgame;
						// Volume level is the setting times 25, e.g. setting 2 gives 50.
						if(menu.musicSet!=0) gameface.musicPlayer.setLevel(menu.musicSet * 25);
					}
				loadedNo=0;
				loadNo=0;
				}
			}
	
		
		if(loadingBackImg!=null)
		{
		g.drawImage(loadingBackImg, 0, 0, 0);
		g.drawImage(loadingWordImg, (Set.width-loadingWordImg.getWidth())>>1, (Set.height*3)/5, 0);
		int x=(Set.width*19)/120, y=(Set.height*3)/5-loadingWordImg.getHeight()-5-loadingImg.getHeight()
		, w=(Set.width*3)/5;
		// Integer division runs left to right: with Set.width 240, w is 144, 144/10 is 14, and at
		// loadNo 5 the bar has 70/7 = 10 segments.
		int num=w/loadallNo*loadNo/SetValues.loadbodyW;
		for(int i=0;i<num;i++){
			// The bar image holds head, body and end pieces side by side; the first segment clips
			// the head, middle ones the body at offset loadHeadW, and the last clips a head-width
			// end piece starting at loadHeadW + loadbodyW.
			if(i==0){
				g.setClip(x, y, SetValues.loadHeadW, loadingImg.getHeight());
				g.drawImage(loadingImg,x, y, 0);
				x+=SetValues.loadHeadW;
			}else if(i==num-1) {
				g.setClip(x, y, SetValues.loadHeadW, loadingImg.getHeight());
				g.drawImage(loadingImg,x-SetValues.loadHeadW-SetValues.loadbodyW, y, 0);
			}else {
				g.setClip(x, y, SetValues.loadbodyW, loadingImg.getHeight());
				g.drawImage(loadingImg,x-SetValues.loadHeadW, y, 0);
				x+=SetValues.loadbodyW;
			}
		}

	}else{
		// Without the background image nothing is drawn this frame and the images are requested
		// again.
		loadRes();
	}
	}
	public static void setClipFullScreen(Graphics g) {
		g.setClip(0, 0, Set.width, Set.height);
	}

	void logics(int key) {
		switch (status) {
		case Newgame:
			gameface.logicInterface();
			break;
		case StageMode:
			break;
		case MainMenu:
			menu.Logic(key);
			break;

		}

	}

	protected void keyPressed(int keyCode) {
		switch (status) {
		case MainMenu:
			menu.menuKey(keyCode);
			break;			
		case Newgame:
		case StageMode:
			gameface.keyInterface(keyCode);
			break;

		}

	}
	protected void pointerDragged(int x, int y) {
		// Pointer input is ignored while the landscape notice is shown.
		if(ScreenRotate) return;
 		switch(status){
		 case MainMenu:
			menu.pointerDragged(x,y);
			break;
		case Newgame:
			gameface.pointerDragged(x,y);
			break;

		}
	


	}
	protected void pointerPressed(int x, int y) {
		if(ScreenRotate) return;
		switch (status) {
		case MainMenu:
			menu.pointerPressed(x,y);
			break;
		case Newgame:
			gameface.pointerPressed(x,y);
			break;

		}
	}
	protected void pointerReleased(int x, int y) {
		if(ScreenRotate) return;
		switch(status){
		case MainMenu:
			menu.pointerReleased(x,y);
			break;
		case Newgame:
			gameface.pointerReleased(x,y);
			break;
		}
		// The drag-tracking fields are reset after every release, whatever the status.
		away = false;
		startX = -1;
		startY = -1;
	}

	protected void showNotify(){
 		if(status == Newgame){
 			if(gameface != null)
 				if(gameface.gameState == gameface.isStop){
 					// Returns to the state saved by hideNotify; the volume is restored here only
 					// for canStart, isStart and wining, but musicSet takes the saved setting
 					// either way.
 					gameface.gameState = gameface.recordState;
 					if(gameface.gameState == gameface.canStart ||
 							gameface.gameState == gameface.isStart||
  						gameface.gameState == gameface.wining){
 						if(menu.musicsRecord != 0) gameface.musicPlayer.setLevel(menu.musicsRecord * 25);
 					}
 					menu.musicSet = menu.musicsRecord;
 				}else if(gameface.gameState == gameface.isMode_2 && gameface.alchemist2 != null && gameface.alchemist2.isStop){
 						if(menu.musicsRecord != 0) gameface.musicPlayer.setLevel(menu.musicsRecord * 25);
 						menu.musicSet = menu.musicsRecord;
 					}else{
 						if(menu.musicsRecord != 0) gameface.musicPlayer.setLevel(menu.musicsRecord * 25);
 						menu.musicSet = menu.musicsRecord;
 					}
  		}else if(status == Loaded||status==Loading){
 			if(menu.musicsRecord != 0) {if(gameface != null) gameface.musicPlayer.setLevel(menu.musicsRecord * 25);menu.musicSet = menu.musicsRecord;}
			if(gameface != null) gameface.gameState=gameface.recordState;
 		}	
 		super.showNotify();
 	}
 	
	protected void hideNotify(){
 		if(status == Newgame){ 
 			if(gameface != null) {
 				if(gameface.gameState == gameface.gaming ||
 						gameface.gameState == gameface.canStart ||
 						gameface.gameState == gameface.isStart||
 						gameface.gameState == gameface.wining)
 				{
 					gameface.recordState = gameface.gameState;
 					// A running game is saved as isStop, so returning leaves it paused instead of
 					// resuming play.
 					if(gameface.gameState == gameface.gaming) gameface.recordState = gameface.isStop;
					gameface.gameState = gameface.isStop;
					menu.setGameMenuStatus(7);
					gameface.gamestopTime = System.currentTimeMillis();
				}else if(gameface.gameState == gameface.isMode_2 && gameface.alchemist2 != null
						&& !gameface.alchemist2.isTimeOut && !gameface.alchemist2.isGameEnd
						&& !gameface.alchemist2.isStop){
							gameface.alchemist2.isStop = true;
							menu.setGameMenuStatus(7);
						}	
 				// Mutes playback, keeping the setting in musicsRecord for showNotify; a zero
 				// setting is recorded as 0.
 				if(menu.musicSet != 0) {
 					menu.musicsRecord = menu.musicSet;
 					menu.musicSet = 0;
 					gameface.musicPlayer.setLevel(0);
 				}else 
 				menu.musicsRecord = 0;
 			}
 		}else if(status == Loaded||status==Loading){
 			if(menu.musicSet != 0) {
 				menu.musicsRecord = menu.musicSet;
 				menu.musicSet = 0;
 				if(gameface != null){
 				gameface.musicPlayer.setLevel(0);
 				// During loading the game is parked as isStop with isStart saved, which showNotify
 				// restores.
 				gameface.recordState = gameface.isStart;
 				gameface.gameState = gameface.isStop;}
 			}
 			
 		}	
 	
 		super.hideNotify();
 	}
	void loadRes() {
		// Each image is created only while its field is null, so repeat calls reuse loaded images.
		if (loading1 == null)
			loading1 = Func.crtImg("/loading1.png");
		if (loadingBackImg == null)
			loadingBackImg=Func.crtImg("/loadingback.png");
		if(loadingImg==null){
			loadingImg = Func.crtImg("/loading.png");
		}
		if(loadingWordImg==null)
			loadingWordImg=Func.crtImg("/loadingword.png");
	}

}
