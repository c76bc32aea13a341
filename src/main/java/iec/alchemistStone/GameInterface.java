/*
 * Runs one level of an element-collecting puzzle on a MIDP canvas: it holds the level's phase
 * (gameState), the wall-clock timer, the element bottles and the score count-up, and routes
 * drawing, per-frame logic, keys and touches by that phase. The level comes from bm.barrierSet.
 * setBarrier reads it after reStart, and barrierSet[0][0] picks the layout: 1 uses five fixed
 * bottles, 3 uses a variable set of bottles, and 2 hands all work to Alchemist2. setElementNo,
 * setScore and setBottleUp feed the bottles and score. logicInterface moves the phases isStart →
 * canStart → gaming → wining → isWin. On a win, winLogic saves records and unlocks levels through
 * bm, and doWinProcess loads the next level.
 */
package iec.alchemistStone;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameInterface {
	/**游戏 背景图片*/
	Image backGround;
	int startX;//游戏模块在屏幕上的位置
	int startY;
	int border_w;//游戏模块的宽度
	int border_h;

	int standardTimes=150;//时间基数
	int[] eachElementTotalScore={30,30,30,30,30};//各个描述的总数量
	Image[] elementBottleImg;//元素瓶字模式用
	int[] elementBottleX,elementBottleY;//每个元素瓶的位置
	int[] elementNo;//每个元素瓶内的元素的个数
	int[] elementChangNo;//每个元素的移动个数
	int addOrDeleteNum=0;//增加，减少是否有变化..百分比.100%
	boolean isChang=false;
	boolean[] elementBottleUp;//大个元素出现在瓶子时,瓶子是否升起
	boolean[] elementBottlefull;//元素瓶是否满了,当满了时会，显示图片。
	
	Image elementUpImg;
	Alchemist alchemist;
	Alchemist2 alchemist2;//分数模式;
	
	/**
	 * With 50 ms frames this is 20, and frame counters are compared against its multiples; for
	 * example secondTimes*2 is about two seconds.
	 */
	int secondTimes=1000/50;//每秒的帧数,每帧50毫秒

	byte level=0;//游戏关卡
	String levelStr="1";//显示关卡
	
	
	//游戏的状态,0表示游戏进行中,1,表示游戏重新开始中,2表示一类开始中的准备,3表示暂停中,4表示将要胜利了,5已胜利了,6游戏时间到
	final byte isStart=1;final byte canStart=2;final byte isStop=3;final byte wining=4;final byte isWin=5;
	final byte timeOut=6;
	final byte gaming=0;
	final byte isMode_2=7;//分数模式 这时除了下面2个值,其它的量不管
	/** 0:gaming,1: isStart,2: canStart,3: isStop,4: wining*/
	byte gameState=1,recordState;
	/**
	 * The start banner, the win word and the result screen all reuse these two counters, so each
	 * phase change resets them to 0.
	 */
	int startStep=0,startTime=0;//已经移动了多少个像素以及启动的时间.
	int selectStopMenu=0;//0:continue,1:restart,2:music 3:help 4:exit
	
	int stoneW=69,stoneH=45,stoneNo=0;
	Image stoneImg;
	Image LevelWordImg,levelNoImg;
	
	 long gameStartTime;//游戏是的时间
	 long gamestopTime=0,gameTime=0;
	 Image timeItemImg;
	 
	 
	 //关卡统计画面用
	 int scoreW=10,scoreH=10;//各个数字的宽 高,都一样吧
	 Image scoreNoImg;//关卡统计画面用也可以显示对关卡时用
	 int elementScore=0,timeScore=0;//elementScore 元素的 分数 ,timeScore 时间的分数 
	 String elementScoreStr="0",timeScoreStr="0",allScoreStr="0",highScore="0";
	 Image totalLevelWordImg,totalLevelNoImg;//game over 时的level
	 Image totalBackGroundImg;//game over 时 背景图片 
	 Image totalLeftRightImg;//游戏结束后左右 会出现的返回和继续游戏按钮
	 
	 Image gamewordImg;//游戏中 Ready go  word
	 
	 MusicPlayer musicPlayer;
	 
	 int demonstrate=0;//演示 模式 
	 boolean winProcess=false;//胜利流程
	 
	 
	 BarrierMenu bm;
	 boolean noBarrier=false;//是否没有关卡了
	 
	 String[] menuStr={"continue","restart","music","help","exit"};
	 
	
	boolean iskuaisudaoshu=false;//是否可以快速倒数 
	
	
	/**
	 * Starts at 20*3+10 = 70 frames. setBarrier replaces it, either with the demonstration length
	 * or with one second.
	 */
	int startTotalTime=secondTimes*3+secondTimes/2;//开始时会有的等待时间,包括有增加 减少时的演示结果
	boolean stopToSettingOrHelp=false;

public GameInterface(BarrierMenu barrierMenu,byte l)
{
	bm=barrierMenu;
	level=l;
	levelStr=String.valueOf(level);
	
	// Mode 2 never calls initAlchemist, so alchemist stays null there and each later path guards
	// on gameState==isMode_2.
	if(bm.barrierSet[0][0]==2)
	{
		alchemist2=new Alchemist2(this);
		gameState=isMode_2;

	}else
	{
		Alchemist.typeNum=(byte)bm.barrierSet[3].length;//这要放在最前要先获取 像素的大小,要设 像素大小
		initAlchemist();
	}
}
public void loadmustImg()
{
	 timeItemImg=Func.crtImg("/timeitem.png");
	 musicPlayer=new MusicPlayer("/alchemistmid.mid");
}
void initAlchemist()
{
// Copies the board geometry. For example, with 8 columns of 30 px, border_w is 240. The static
// element size must be set before the Alchemist is built.
startX=SetValues.startX;startY=SetValues.startY;//游戏模块在屏幕上的位置
border_w=SetValues.elementW*SetValues.horizontal_n;//游戏模块的宽度
border_h=SetValues.elementH*SetValues.vertical_n;
Alchemist.elementW=SetValues.elementW;
Alchemist.elementH=SetValues.elementH;




gameState=isStart;	
alchemist=new Alchemist(this,startX,startY,border_w,border_h,level);

}

/**
 * "start" clears the existing bottle arrays, so setBarrier must already have allocated them; this
 * replays the current level. "next" builds the Alchemist if it is missing, and the following
 * setBarrier("next") reallocates the bottles. Every call resets the score strings and the timers.
 */
void reStart(String condition)
{
	gameState=isStart;
	if(condition.equals("start"))
	{
		for(int i=0;i<elementNo.length;i++)
		{
			elementNo[i]=0;
			elementChangNo[i]=0;
			elementBottleUp[i]=false;
			elementBottlefull[i]=false;
		}
		System.out.println("restart.....................");
		alchemist.reStart();
		}else if(condition.equals("next"))
		{
			if(alchemist==null)
				initAlchemist();
			else
				alchemist.reStart();
			
		
		}
	elementScore=0;elementScoreStr="0";timeScoreStr="0";allScoreStr="0";
	
	gameTime=0;startStep=0;startTime=0;
	
}


void setBarrier(String condition)
{
// "start" only reloads barrierSet[1] and keeps the current bottles and limits. "next" also reads
// the time limit, canDeleteScore, isChang and element images from barrierSet[2] and [3], then
// rebuilds the bottles.
alchemist.setBarrier(bm.barrierSet[1]);
if(condition.equals("next"))
{
standardTimes=bm.barrierSet[2][0];alchemist.canDeleteScore=bm.barrierSet[2][1];
isChang=(bm.barrierSet[2][2]==1);



alchemist.setBarrierElementImg(bm.barrierSet[3]);
if(bm.barrierSet[0][0]==1)
{
	// A single value in barrierSet[4] becomes the target for all five bottles. Otherwise the first
	// five entries are used, one per bottle.
	if(bm.barrierSet[4].length==1)
	for(int i=0;i<eachElementTotalScore.length;i++)
		eachElementTotalScore[i]=bm.barrierSet[4][0];
	else
		for(int i=0;i<eachElementTotalScore.length;i++)
			eachElementTotalScore[i]=bm.barrierSet[4][i];


elementBottleX=new int[5];
elementBottleY=new int[5];
elementNo=new int[5];
elementChangNo=new int[5];
elementBottleUp=new boolean[5];
elementBottlefull=new boolean[5];
elementBottleImg=new Image[5];

Image tempImg=Func.crtImg("/elementBottle.png");
// elementBottle.png holds five bottle columns. Each column has three stacked frames that
// drawElementBottle selects by offsetting y.
int w=tempImg.getWidth()/5;
// Centres one frame height in the space below the board. Example: height 320, board bottom 260,
// frame 40 gives (320-260-40)>>1 = 10, so y is 270 plus elementBottleOffY.
int x=(Set.width-tempImg.getWidth())>>1,y=SetValues.elementBottleOffY+(startY+border_h)+((Set.height-startY-border_h-tempImg.getHeight()/3)>>1);

for(int i=0;i<elementBottleX.length;i++)
{
elementBottleImg[i]=Image.createImage(tempImg,i*w,0,w, tempImg.getHeight(), Sprite.TRANS_NONE);
	
	elementBottleX[i]=x+i*w;
elementBottleY[i]=y;
}

 tempImg=null;

}else if(bm.barrierSet[0][0]==3)
{
	addOrDeleteNum=bm.barrierSet[2][3];
	if(level>=25&&level<=29)
		alchemist.canChangTimes=bm.barrierSet[2][4];
	// Here barrierSet[4] holds the element types first and their targets second. For example
	// {2,4,25,30} means two bottles, for types 2 and 4, with targets 25 and 30.
	int length=bm.barrierSet[4].length>>1;//获取元素瓶的个数
	elementBottleX=new int[length];
	elementBottleY=new int[length];
	elementNo=new int[length];
	elementChangNo=new int[length];
	elementBottleUp=new boolean[length];
	elementBottlefull=new boolean[length];
	eachElementTotalScore=new int[length];
	elementBottleImg=new Image[length];
	
	Image tempImg=Func.crtImg("/elementBottle.png");
	int w=tempImg.getWidth()/5;
	// Splits the width between the side margins into equal slots and centres each bottle in its
	// slot. Width 240, startX 0, two bottles, w 40 gives ww 120 and bottle x values 40 and 160.
	int ww=(Set.width-startX*2)/length;//元素瓶间的间隔
	int x=startX,y=startY+border_h+((Set.height-startY-border_h-tempImg.getHeight()/3)>>1);

	for(int i=0;i<elementBottleX.length;i++)
	{
	// Type t takes strip column t-1, so the types here must lie between 1 and 5.
	elementBottleImg[i]=Image.createImage(tempImg,(bm.barrierSet[4][i]-1)*w,0,w, tempImg.getHeight(), Sprite.TRANS_NONE);
		elementBottleX[i]=x+i*ww+((ww-w)>>1);
	elementBottleY[i]=y;
	eachElementTotalScore[i]=bm.barrierSet[4][length+i];	
	}

	 tempImg=null;
	
}

}

// Two levels play a slowed demonstration first. The wait is stretched to cover each element's
// move, stop and bottle steps: 5 types*(10+5+10) = 125 frames, which replaces 70. demonstrate=1
// also makes setElementNo skip loss scaling and the full or win checks.
if(bm.barrierSet[0][0]==1&&level==1)
{
	Elements.stepNum=10;
Elements.stepStopNum=5;
Elements.stepNumBottle=10;
int time=bm.barrierSet[3].length*(Elements.stepNum+Elements.stepStopNum+Elements.stepNumBottle);//会出现的全部元素的步骤
if(time	>startTotalTime)
	startTotalTime=time;
	demonstrate=1;
}else if(bm.barrierSet[0][0]==3&&level==7)
	{
	Elements.stepNum=10;
	Elements.stepStopNum=5;
	Elements.stepNumBottle=10;
	
	int time=(Elements.stepNum+Elements.stepStopNum+Elements.stepNumBottle)*bm.barrierSet[5].length;
	// In this branch the extra 35 frames are added only when the demonstration outlasts the
	// current wait.
	if(time>startTotalTime)
		startTotalTime=time+35;
		demonstrate=1;
	}
else{
demonstrate=0;
// Other levels wait a single second (20 frames) before the banner starts to move.
startTotalTime=secondTimes;
}
}

void drawInterface(Graphics g)
{
// Every phase except the pause screen shares drawGame. Mode 2 draws the pause menu only while
// alchemist2 is paused.
switch(gameState)
{
case gaming:
case isStart:
case canStart://都是个过程动画 都画同一个
case wining:
case isWin:
case timeOut://超时
drawGame(g);
break;
case isStop:
drawStop(g);
break;
case isMode_2:
	if(alchemist2!=null)
	{
if(alchemist2.isStop)
	drawStop(g);
else
alchemist2.draw2(g);
	}
break;
}
}





private void drawGame (Graphics g)
{
	// The background loads lazily, so the frame that loads it draws without it.
	if(backGround!=null)
	{
		g.drawImage(backGround, 0, 0,0);
	}
	else
	{
		backGround=Func.crtImg("/gameBackGround.png");
	}
	int x=startX;
	// The timer bar sits in the upper two thirds of the strip above the board and takes elapsed
	// whole seconds.
	drawTime(g,0,0, Set.width, startY*2/3, standardTimes, (int)(gameTime/1000));//时间的那个图
	
	
	drawElementBottle(g);
	
	if(alchemist!=null)
		alchemist.drawElement(g);
	
	MainCanvas.setClipFullScreen(g);
	if(gameState==gaming)
	{
		
		MainCanvas.menu.drawGameMenu(g);
	}
	g.setClip(0, 0, Set.width, Set.height);
	// The level banner slides up as startStep grows. A one-digit level gets an extra digit-width
	// gap so it sits where a two-digit number would. levelNoImg is a strip of ten digits.
	if((gameState==isStart||gameState==canStart)&&LevelWordImg!=null)
	{
		int lw=levelNoImg.getWidth()/10,lh=levelNoImg.getHeight();
		x=(Set.width-LevelWordImg.getWidth()-lw*2)>>1;
		int y=Set.height*2/5-startStep;
		g.drawImage(LevelWordImg,x, y,0);
		if(levelStr.length()==1)
			drawScoreByWidth(g,x+LevelWordImg.getWidth()+lw, y-2, 0, levelStr, lw, lh, levelNoImg);
		else
			drawScoreByWidth(g,x+LevelWordImg.getWidth()+3, y-2, 0, levelStr, lw, lh, levelNoImg);
	}
	// startStep stays 0 during timeOut, so the second word frame stays still while the softkeys
	// for back and retry are shown.
	if(gameState==timeOut)
	{
		drawGameWord(g,-startStep,1);
		MainCanvas.menu.drawSoftkey(g,1,0);
	MainCanvas.menu.drawSoftkey(g,0,1);
	}
// The win word appears only after one second of wining and rises with startStep.
if(gameState==wining&&startTime>secondTimes)
	{
	drawGameWord(g,startStep,0);
	}
	// Result panel, centred on screen: level, element score, time score, running total, best score
	// and the stone rating.
	if(gameState==isWin)
	{
		int showW=totalBackGroundImg.getWidth();
		int showH=totalBackGroundImg.getHeight();
		x=(Set.width-showW)>>1;
		int y=(Set.height-showH)>>1;
		g.drawImage(totalBackGroundImg, x,y, 0);
		
		
		int levelY=SetValues.winLevelX;
		int levelW=totalLevelNoImg.getWidth()/10,levelH=totalLevelNoImg.getHeight();
		int levelWidth=levelW*2;
		
		int levelX=x+((showW-totalLevelWordImg.getWidth()-levelWidth)>>1);
		
		g.drawImage(totalLevelWordImg,levelX, y+levelY,0);
		if(levelStr.length()==1)
		levelX=levelX+totalLevelWordImg.getWidth()+levelWidth/4;
		else
			levelX=levelX+totalLevelWordImg.getWidth()+2;
		//总关卡数
		drawScoreByWidth(g,levelX, y+levelY-((levelH-totalLevelWordImg.getHeight())>>1)
				, 0, levelStr,levelW,levelH,totalLevelNoImg);
		
		//元素分数
		int elementx=SetValues.winElementX,elementy=SetValues.winElementY;
		drawScore(g, x+elementx, y+elementy, elementScoreStr);
		//时间分数
		int timex=SetValues.winTimeX,timey=SetValues.winTimeY;
		drawScore(g, x+timex, y+timey, timeScoreStr);
		//总分数
		int totalx=SetValues.winTotalX,totaly=SetValues.winTotalY;
		int totalWidth=0;
		drawScoreByWidth(g, x+totalx, y+totaly, totalWidth, allScoreStr,scoreW,scoreH,scoreNoImg);
		if(highScore!=null)
		{
		int highx=SetValues.winHighX,highy=SetValues.winHighY;	
		drawScoreByWidth(g,x+highx, y+highy, 0, highScore, scoreW, scoreH, scoreNoImg);
		// The stone appears once the time score has almost finished counting down (below 100), and
		// only when highScore is set. stone.png stacks three frames and stoneNo picks one.
		if(timeScore<100&&stoneNo>=0&&stoneNo<=2)
			{
			
			int stonex=SetValues.winStoneX,stoney=SetValues.winStoneY;	
			
			g.setClip(x+stonex, y+stoney, stoneW, stoneH);
			g.drawImage(stoneImg, x+stonex, y+stoney-stoneNo*stoneH,0);
			}
		}
		
		// totalLeftRightImg holds two buttons side by side. The second draw shifts the image left
		// by lrW so that the right half falls inside its clip.
		int leftx=SetValues.winRigthX,lefty=SetValues.winRigthY;
		int rigthx=SetValues.winLeftX,rigthy=lefty;
		int lrW=totalLeftRightImg.getWidth()>>1,lrH=totalLeftRightImg.getHeight();
		g.setClip(x+leftx, y+lefty, lrW, lrH);
		g.drawImage(totalLeftRightImg, x+leftx, y+lefty,0);
		g.setClip(x+rigthx, y+rigthy, lrW, lrH);
		g.drawImage(totalLeftRightImg, x+rigthx-lrW, y+rigthy,0);
	MainCanvas.setClipFullScreen(g);	
	}
	
	// Shown after doWinProcess finds no further level. The next key press clears it.
	if(noBarrier)
	{
		g.setColor(0xffffff);
		g.fillRoundRect(((Set.width-g.getFont().stringWidth("没有的关卡了,请期待.."))>>1)-5, (Set.height>>1)-5,
				g.getFont().stringWidth("没有的关卡了,请期待..")+10,g.getFont().getHeight()+10,
				5,5);
		g.setColor(0xff0000);
		g.drawString("没有的关卡了,请期待..", 
				(Set.width-g.getFont().stringWidth("没有的关卡了,请期待.."))>>1,
				Set.height>>1,0);
		MainCanvas.menu.drawSoftkey(g,1,1);
	}
}
/**
 * timeItemImg stacks a full bar over an empty bar. The full part shrinks linearly: width 101,
 * offsetW 1, limit 150 and 75 s elapsed give 100-75*100/150 = 50 px of full bar, and the rest is
 * clipped from the lower row.
 */
void drawTime(Graphics g,int x,int y,int w,int h,int totalTime,int time)
{
	int offsetW=1;
	x=(x+(w-timeItemImg.getWidth()))>>1;
	y=y+((h-(timeItemImg.getHeight()>>1))>>1);
	w=timeItemImg.getWidth()-offsetW-time*(timeItemImg.getWidth()-offsetW)/totalTime;
	if(w<0)
	w=0;
	h=timeItemImg.getHeight()>>1;
	g.setClip(x,y,w+(offsetW>>1),h);
	g.drawImage(timeItemImg,x,y,0);
	
	g.setClip(x+w+(offsetW>>1),y,timeItemImg.getWidth()-w-(offsetW>>1),h);
	g.drawImage(timeItemImg,x,y-h,0);
	
	MainCanvas.setClipFullScreen(g);
	}




private void drawElementBottle(Graphics g)
{
	// Returns early until setBarrier has built the bottles, which covers mode 2 and the time
	// before the first level loads.
	if(elementBottleImg==null||elementBottleImg[0]==null)
		return;
	int offset=0;
	for(int i=0;i<elementBottleImg.length;i++)
		if(elementBottleImg[i]!=null)
	{
		
			int w=elementBottleImg[i].getWidth();
			int h=elementBottleImg[i].getHeight()/3;
			

			// oh is the height taken from the second frame, and the rest shows the first frame,
			// which grows from the bottom as elementChangNo rises. Example: h 40, target 30, count
			// 15 gives oh = 40-15*40/30 = 20. Targets must be non-zero.
			int oh=h-offset/2-elementChangNo[i]*(h-offset)/eachElementTotalScore[i];
			g.setClip(elementBottleX[i], elementBottleY[i], w, oh);
			g.drawImage(elementBottleImg[i], elementBottleX[i],elementBottleY[i]-h, 0);
			g.setClip(elementBottleX[i], elementBottleY[i]+oh, w, h-oh);
			g.drawImage(elementBottleImg[i], elementBottleX[i],elementBottleY[i], 0);
			
			
		// Outside the win phase, a full bottle gets the third-frame overlay and a raised bottle
		// gets elementUpImg.
		if(gameState!=wining)
		{
			if(elementBottlefull[i])
			{
			g.setClip(elementBottleX[i], elementBottleY[i], w,h);
			g.drawImage(elementBottleImg[i], elementBottleX[i],elementBottleY[i]-h*2, 0);
			}
			MainCanvas.setClipFullScreen(g);
			if(elementBottleUp[i])
			g.drawImage(elementUpImg, elementBottleX[i]-((elementUpImg.getWidth()-w)>>1),elementBottleY[i]-((elementUpImg.getHeight()-h)>>1) ,0);
			
			
		}
		
		if(gameState==wining&&startTime<secondTimes*2)//消失
		{
			MainCanvas.setClipFullScreen(g);
			// During the first two seconds of wining the highlight blinks in two-frame steps: it
			// is on for startTime 0–1 and off for 2–3.
			if((startTime/2)%2==0)
				g.drawImage(elementUpImg, elementBottleX[i]-((elementUpImg.getWidth()-w)>>1),elementBottleY[i]-((elementUpImg.getHeight()-h)>>1) ,0);
			
			}
		MainCanvas.setClipFullScreen(g);
	}
		
}

 public void drawGameWord(Graphics g,int step,int type)//type==0 向上,type==1 向下 type==2 消失
 {
// The first call only loads gameword.png and draws nothing. Its three stacked frames are chosen by
// type: type 0 moves the first frame up by step, type 1 uses the second frame, and type 2 places
// the third frame at y=step.
if(gamewordImg==null)
	gamewordImg=Func.crtImg("/gameword.png");
else{
	int x=(Set.width-gamewordImg.getWidth())>>1;
int y=Set.height*2/5;
g.setClip(x, y-step, gamewordImg.getWidth(), gamewordImg.getHeight()/3);
if(type==0)
g.drawImage(gamewordImg,x, y-step, 0);
else if(type==1)
	g.drawImage(gamewordImg,x, y-(gamewordImg.getHeight()/3)-step, 0);
else
{
	g.setClip(x, step, gamewordImg.getWidth(), gamewordImg.getHeight()/3);
	g.drawImage(gamewordImg,x, step-(gamewordImg.getHeight()*2)/3, 0);	
}
}
MainCanvas.setClipFullScreen(g);
 }
	
	
	public void drawStop(Graphics g)
	{
		int y=0,h=SetValues.stopMenuH;
		
		MainCanvas.menu.drawOtherBackKuang(g);
		
		// Centres five rows of stopMenuH vertically. pointStop uses the same layout to map touches
		// to rows.
		y=(Set.height-(5*h))>>1;
		for(int i=0;i<5;i++)
		{
			if(selectStopMenu==i)
			{
				// The arrow width comes from the label's character count times stopWordW.
				int w=menuStr[i].length()*SetValues.stopWordW;
				MainCanvas.menu.drawArrow(g,(Set.width-w)>>1,y+i*h, w, h);
			}
			MainCanvas.menu.drawTitle(g,0,y+i*h, Set.width, h, i);
			
		}
		MainCanvas.menu.drawSoftkey(g,0,1);

	}
	
	void logicInterface()
	{
		// winProcess is handled before the state switch, so the next level is loaded before this
		// frame's logic runs.
		if(noBarrier)
			return;
		if(winProcess)
			doWinProcess();
		//1:start,2:canStart,0:gaming,3:stop,4:wining,5:winOver,7:模式2
		if(gameState==isMode_2)
		{
			if(alchemist2!=null)
				alchemist2.logic();
			return;
		}
		
		
		switch (gameState)
		{
		case gaming:
		case wining:
			
			gameTimeLogic();		
			alchemist.logicElement();
			if(gameState==wining)
			{
				winLogic();//胜利了， 
			}
			
			break;
			
		case isStart:
		case canStart:
			if(gameState==canStart)
			startLogic();
			alchemist.logicElement();
			// isStart lasts until alchemist.speedS[0][0] reaches 0. After that canStart runs the
			// countdown.
			if(alchemist.speedS[0][0]==0&&gameState==isStart)
			{
				gameState=canStart;
				startTime=0;startStep=0;
			}
			//将要开始了
			break;
		case isWin:
			// isWin waits 20 frames before scoreLogic begins the count-up.
			if(startTime>secondTimes)
			scoreLogic();
			else
				startTime++;
			break;
		}
		// Each frame, the displayed bottle counts move one unit toward the real counts, which
		// gives the fill animation.
		for(int i=0;i<elementNo.length;i++)
		{
			if(elementChangNo[i]<elementNo[i])
				elementChangNo[i]++;
			else if(elementChangNo[i]>elementNo[i])
				elementChangNo[i]--;
		}
	}
	void gameTimeLogic()
	{
		if(gameState==gaming)
		{
			// Elapsed time comes from the wall clock, and keyStop shifts gameStartTime forward
			// after a pause. With a limit of 150, 150.9 s gives 150-150 = 0 and play continues; at
			// 151 s the result is -1 and the game times out.
			gameTime=System.currentTimeMillis()-gameStartTime;
			if((standardTimes-gameTime/1000)<0)
				gameState=timeOut;
		}
		
		
	}
	/**
	 * Waits startTotalTime frames, then moves the banner up 10 px per frame until it passes 2/5 of
	 * the screen height (128 px on a 320 px screen, reached after 13 steps). At that point it
	 * clears the demonstration counts, starts the clock and enters gaming.
	 */
	void startLogic()
	{
		startTime++;
		if(startTime>startTotalTime)
		{
		startStep+=10;
		}
		if(startStep>Set.height*2/5)
		{
			gameStartTime=System.currentTimeMillis();
			startTime=0;startStep=0;
			for(int i=0;i<elementNo.length;i++)
			{
				elementNo[i]=0;
				elementChangNo[i]=0;
				elementBottleUp[i]=false;
				elementBottlefull[i]=false;
			}
			demonstrate=0;
			Elements.setParam();
			gameState=gaming;
		}
	}
	/**
	 * After two seconds, and once alchemist.ElementV is empty, the win word rises 10 px per frame.
	 * At one word-frame height plus 10 above the 2/5 line the state switches to isWin, and the
	 * score is computed and saved. gamewordImg must already be loaded.
	 */
	void winLogic()
	{
		startTime++;
		if(startTime>(secondTimes*2))
		{
			//如果所有的菲边框的元素都消失了
		if(alchemist.ElementV!=null&&alchemist.ElementV.size()==0)
			startStep+=10;
		}
		int y=Set.height*2/5+gamewordImg.getHeight()/3+10;
		if(startStep>=y&&gameState==wining)
		{
				gameState=isWin;
				startTime=0;
				countScore();//算出了分数
			System.out.println("胜利了 显示分数了......");
			
			// v collects pairs of a level Integer followed by its int[2] record, and bm.setRms
			// stores them.
			Vector v=new Vector();
			
			if(bm.rms==null)
				bm.rms=new IECRecordStore();
			
			// data[1] is the stored best score for this level. A beaten best is replaced with
			// stoneNo+1 and the new total. When the old best was 0, highScore becomes null so that
			// scoreLogic fills it with the counted total.
			int[] data=bm.rms.readIntArray(SetValues.Rms_name,level,2);
			if(elementScore+timeScore>data[1])
			{
				v.addElement(new Integer(level));
				if(data[1]==0)
					highScore=null;
				else
				highScore=String.valueOf(elementScore+timeScore);
				// Updates the record held in bm.totalLevel in place, so the level menu sees it
				// too.
				data=(int[])bm.totalLevel.elementAt(level-1);
				data[0]=stoneNo+1;
				data[1]=elementScore+timeScore;
				v.addElement(data);
				}
		else{
			highScore=String.valueOf(data[1]);
					
			}
			
			// Unlocking happens only when the level just won is the furthest one unlocked. Levels
			// where level%6==5 open the next one only below allLevelNo, with a zero record; the
			// others open it up to level 30 with data[0]=4.
			if(level>=bm.level){
			if(level%6==5)
			{
			data=new int[2];//第二个值是分数
				if(level<bm.allLevelNo)
				{
				bm.level++;
				
				
				v.addElement(new Integer(level+1));
				v.addElement(data);
				
				bm.totalLevel.addElement(data);
				// level+1 is 1-based, so it is reduced by one for the grid. For example, with 6
				// per row, level 9 lands at row 1, column 2 with the label "09".
				int i=(level+1-1)/bm.level_horizontal_no;//bm.level_horizontal_no是每行的关卡数
				int j=(level+1-1)%bm.level_horizontal_no;
				if((level+1)<10)
				bm.menuLevel[i][j]="0"+(level+1);
				else
				bm.menuLevel[i][j]=String.valueOf(level+1);
				}
				
			}
			else if(level<30){
				data=new int[2];data[0]=4;
				bm.level++;
				
				v.addElement(new Integer(level+1));
				v.addElement(data);
				
				bm.totalLevel.addElement(data);
				int i=(level+1-1)/bm.level_horizontal_no;//bm.level_horizontal_no是每行的关卡数
				int j=(level+1-1)%bm.level_horizontal_no;
				if((level+1)<10)
				bm.menuLevel[i][j]="0"+(level+1);
				else
				bm.menuLevel[i][j]=String.valueOf(level+1);
			}
			}
			
			bm.setRms(v);
			
		}
	}
	
	
	/**
	 * type is a 1-based index into barrierSet[3]. Outside demonstration, losses are scaled by
	 * addOrDeleteNum percent: -10 at 50 becomes -5, and at the default 0 it becomes 0.
	 */
	void setElementNo(int type,int No)
	{
		//demonstrate模式：0 正常 ，1演示模式
		if(No<0&&demonstrate==0)
		No=No*addOrDeleteNum/100;
		type=filterType(type-1);
		if(type==-1)
			return;
		// A full bottle stops counting, and counts are clamped between 0 and the target. The first
		// time a bottle reaches its target while its animation is still below it, the bottle is
		// marked full and 2000 points are added. The level is won when every bottle reaches its
		// target.
		if(!elementBottlefull[type])
		elementNo[type]+=No;
		if(elementNo[type]<0)
			elementNo[type]=0;
		if(elementNo[type]>=eachElementTotalScore[type]&&demonstrate==0)
		{
			elementNo[type]=eachElementTotalScore[type];
			
			if(elementChangNo[type]<eachElementTotalScore[type]&&!elementBottlefull[type])
			{
				elementBottlefull[type]=true;
			elementScore+=2000;elementScoreStr=String.valueOf(elementScore);
			}
				
			boolean win=true;
			for(int i=0;i<elementNo.length;i++)
				if(elementNo[i]<eachElementTotalScore[i])
				{
					win=false;break;
				}
			if(win)
			{
				gameState=wining;
	
				
			}
		}
	}
	
	void setScore(int addScore)
	{
		// Points that arrive while alchemist.randomDeleteStartTime is non-zero are also added to
		// alchemist.randomDeleteScore.
		if(alchemist.randomDeleteStartTime!=0)
			alchemist.randomDeleteScore+=addScore;
		
		elementScore=elementScore+addScore;
		elementScoreStr=String.valueOf(elementScore);
	}
	void countScore()
	{
		// 30000 plus 40 for each second left: a limit of 150 with 60 s used gives 30000+90*40 =
		// 33600. The result is clamped at 0.
		timeScore=((int)(30000+(standardTimes-gameTime/1000)*40));
		if(timeScore<0)
			timeScore=0;
		
		timeScoreStr=String.valueOf(timeScore);allScoreStr="0";
		
		
		System.out.println("得到的分数是:"+timeScore+":"+elementScore);
		int totalScore=0;//第一关 的通关分为多少，什么标准
		int baseScore=0;
		if(bm.barrierSet[0][0]==1)
		{
			// baseScore grows with the time limit, with lower barrierSet[2][1] values and with
			// shorter barrierSet[1] arrays, each in fixed steps.
			baseScore=(20000+standardTimes*40)*3/4;
			baseScore+=20000;
			int x=(900-bm.barrierSet[2][1])/50;baseScore+=x*1250+5000;
			x=(6-bm.barrierSet[1].length/3);baseScore+=x*2500+5000;
			
			
			// Because totalScore is still 0 here, this tests whether barrierSet[4] has more than
			// one value. A single target such as 30 counts for all five bottles: 30*20*5 = 3000,
			// and 30000 after the *10 below.
			if(totalScore+bm.barrierSet[4].length!=1)
			for(int i=0;i<bm.barrierSet[4].length;i++)
			{
				totalScore+=bm.barrierSet[4][i]*20;
			}
			else
				totalScore+=(bm.barrierSet[4][0]*20)*5;
			}
		else if(bm.barrierSet[0][0]==3)
		{
		// Mode 3 uses only the target half of barrierSet[4]. Each bottle below five adds 5000 to
		// baseScore, and each element type below seven adds 1000.
		int l=bm.barrierSet[4].length/2;
		baseScore=(20000+standardTimes*40)*3/4+(5-l)*25*200;
		int x=(7-bm.barrierSet[3].length);baseScore+=x*1000;
		x=(900-bm.barrierSet[2][1])/50;baseScore+=x*1250+5000;
		x=(6-bm.barrierSet[1].length/3);baseScore+=x*2500+5000;
		
		for(int i=0;i<l;i++)
		{
		totalScore+=bm.barrierSet[4][i+l]*20;
		}
		}
		totalScore*=10;//换算成评分是多少
		System.out.println("胜利应得分:"+totalScore+":"+baseScore+" 实质得分"+(elementScore+timeScore));
		// Rating: 0 at or above 1.5×total+base, 1 at or above total+base, and 2 for anything
		// lower.
		if((elementScore+timeScore)>=(totalScore*3/2+baseScore))
		{
			System.out.println("漂亮石头:"+(totalScore*3/2+baseScore));
			stoneNo=0;
		}else if((elementScore+timeScore)<(totalScore*3/2+baseScore)&&(elementScore+timeScore)>=(totalScore+baseScore))
		{
			System.out.println("普通石头:"+(totalScore+baseScore));
			stoneNo=1;
		}else if((elementScore+timeScore)<(totalScore+baseScore)&&(elementScore+timeScore)>=(totalScore/2+baseScore))
		{
			System.out.println("垃圾石头:"+(totalScore/2+baseScore));
			stoneNo=2;
		}else
			stoneNo=2;
	}

	public static void drawLeftOrRight(Graphics g,byte type,String name)//1:左,2:右,3:中间
	{
// Draws a label in a red rounded box with 2 px padding: type 1 at bottom-left, 2 at bottom-right,
// 3 at bottom-centre.
int n=2;
		switch(type)
		{
		case 1:
			g.setColor(0xff0000);
			g.fillRoundRect(0,Set.height-g.getFont().getHeight()-n*2, g.getFont().stringWidth(name)+n*2,g.getFont().getHeight()+n*2,5,5);
			g.setColor(0);
			g.drawString(name, n,Set.height-g.getFont().getHeight()-n, 0);
			break;
		case 2:
			g.setColor(0xff0000);
			g.fillRoundRect(Set.width-g.getFont().stringWidth(name)-n*2,Set.height-g.getFont().getHeight()-n*2, g.getFont().stringWidth(name)+n*2,g.getFont().getHeight()+n*2,5,5);
			g.setColor(0);
			g.drawString(name, Set.width-n,Set.height-n, Graphics.BOTTOM|Graphics.RIGHT);
			break;
		case 3:
			g.setColor(0xff0000);
			g.fillRoundRect((Set.width-g.getFont().stringWidth(name)-n*2)>>1,Set.height-g.getFont().getHeight()-n*2, g.getFont().stringWidth(name)+n*2,g.getFont().getHeight()+n*2,5,5);
			g.setColor(0);
			g.drawString(name,(Set.width-g.getFont().stringWidth(name))>>1,Set.height-n, Graphics.BOTTOM|Graphics.LEFT);
			break;
		}
		
	
	}
	public void drawScore(Graphics g,int x,int y,String score)
	{
		// Digits come from a strip of ten. Each character is clipped to its own cell, and the
		// strip is shifted left by the character's digit value (c-48) times scoreW.
		if(scoreNoImg==null)
		{
			scoreNoImg=Func.crtImg("/scoreNo.png");
			scoreW=scoreNoImg.getWidth()/10;
			scoreH=scoreNoImg.getHeight();
		}
		for(int i=0;i<score.length();i++)
		{
			char c=score.charAt(i);
			if(c=='+')
				g.drawImage(scoreNoImg, x, y, 0);
			else
			{
				g.setClip(x+i*scoreW,y,scoreW,scoreH);
				g.drawImage(scoreNoImg, x+i*scoreW-(c-48)*scoreW, y, 0);
			}
		}
		
		MainCanvas.setClipFullScreen(g);
	}
	public void drawScoreByWidth(Graphics g,int x,int y,int width,String score,int imgW,int imgH,Image scoreImg)
	{
		
		// width 0 advances each digit by imgW. Otherwise width is the total width spread evenly,
		// so 60 for "123" gives 20 px per digit.
		if(width==0)
		{
			width=imgW;
		}
		else
			width/=score.length();
		
		for(int i=0;i<score.length();i++)
		{
			char c=score.charAt(i);
				g.setClip(x+i*width,y,imgW,imgH);
				g.drawImage(scoreImg, x+i*width-(c-48)*imgW, y, 0);
		}
		
		MainCanvas.setClipFullScreen(g);
	}
	
	

	
	public void scoreLogic()
	{
		// Moves the element score into the total, then the time score, subtracting 10^(digits-1)
		// of the displayed string each frame: "4500" moves 1000 per frame. The shown value jitters
		// up to a tenth of that below the real one. Since the shown value never exceeds the real
		// one, the step never pushes the score below zero, and the total gains exactly the
		// original sum.
		int m=0,n=0;
		Random r=new Random();
		if(iskuaisudaoshu)
		{
			// Fast mode moves both remaining scores into the total in one frame, then turns itself
			// off on the next call.
			if(elementScore>0||timeScore>0)
			{
				int allScore=Integer.parseInt(allScoreStr);
				allScore=allScore+elementScore+timeScore;
				allScoreStr=String.valueOf(allScore);
				timeScore=0;elementScore=0;
				elementScoreStr=String.valueOf(n);timeScoreStr=String.valueOf(n);
			}else
			{
				iskuaisudaoshu=false;return;
			}
		}
		else if(elementScore>0)
		{
		m=get10(elementScoreStr.length());
		elementScore=elementScore-m;
		if(m>=10)
		n=elementScore-r.nextInt(m/10);
		else
			n=elementScore;
		if(n<0)
			n=0;
		elementScoreStr=String.valueOf(n);
		}else if(timeScore>0)
		{
			m=get10(timeScoreStr.length());
			
			timeScore=timeScore-m;
			if(m>=10)
			n=timeScore-r.nextInt(m/10);
			else
				n=timeScore;
			if(n<0)
				n=0;
			timeScoreStr=String.valueOf(n);
			
		}else
		{
			// When both scores reach zero on a first clear (highScore null), the counted total
			// becomes the displayed best.
			if(highScore==null)//第一次
				highScore=allScoreStr;
			return;
					
		}
		int allScore=Integer.parseInt(allScoreStr);
		allScore+=m;
		allScoreStr=String.valueOf(allScore);
	}
	private int get10(int n)
	{
		// Returns 10^(n-1), or 1 when n ≤ 1.
		int m=1;
		for(int i=1;i<n;i++)
			m*=10;
		return m;
	}
	
	
	void setBottleUp(int i,boolean up)
	{
		// Unlike setElementNo, i is already 0-based here.
		i=filterType(i);
		if(i==-1)
			return;
		
		elementBottleUp[i]=up;
	}
	
	void back()
	{
		// Silences the music and sends the screen controller to the stage menu by way of Loading.
		musicPlayer.setLevel(0);
		GameMID.sc.toFromto=GameMID.sc.StageMode;
		GameMID.sc.status=GameMID.sc.Loading;
		}

	void keyInterface(int keyCode)
	{
		if(noBarrier)
		{
			noBarrier=false;
			return;
		}
		// Keys do anything here only while the screen controller is in Newgame.
		if(GameMID.sc.status==GameMID.sc.Newgame)
		{
		if(gameState==isMode_2)
		{//模式2时
			if(alchemist2.isStop)
				keyStop(keyCode);
			else
			alchemist2.keyPressed(keyCode);
			return;
		}
			if(gameState==isStop)
			{
				keyStop(keyCode);
				return;
			}else
				if(gameState==gaming||gameState==isWin||gameState==timeOut)
				switch(keyCode)
				{
				case Set.SOFT_R:
					if(gameState==isWin)
					{
						// Restores the volume at musicSet*25 and sets winProcess, so the next
						// logic frame loads the next level.
						if(MainCanvas.menu.musicSet!=0)
							musicPlayer.setLevel(MainCanvas.menu.musicSet*25);
						winProcess=true;
					}else if(gameState==timeOut)
						{
					reStart("start");
						setBarrier("start");
						
						}
					break;
				case Set.SOFT_L:
					if(gameState==isWin||gameState==timeOut)
					{
					back();	
					}
					else
					if(MainCanvas.menu.gameMenuStatus==4)
					{MainCanvas.menu.setGameMenuStatus(8);}
					else if(MainCanvas.menu.gameMenuStatus==5)
					{MainCanvas.menu.setGameMenuStatus(6);}
					else
					{gameState=isStop;
					MainCanvas.menu.setGameMenuStatus(7);
					gamestopTime=System.currentTimeMillis();//开始暂停时时间
					musicPlayer.setLevel(0);
					}
					break;		
				};		
			// Any key, including a softkey that left the state at gaming, is then passed to the
			// Alchemist.
			if(gameState==gaming)
			alchemist.keyPressed(keyCode);
		}
	
	}
	public void doWinProcess()
	{
		// If the next level has no barrierSet, the level number and set are restored and noBarrier
		// shows the message.
		level++;
		levelStr=String.valueOf(level);
		bm.barrierSet=bm.barrierSet(level);
		if(bm.barrierSet==null)
		{
			System.out.println("没有关卡了----------------------");
			noBarrier=true;
			level--;
			bm.barrierSet=bm.barrierSet(level);
			levelStr=String.valueOf(level);
			winProcess=false;
			return;
		}
		// typeNum must be set before an Alchemist is built or reset for the new level.
		Alchemist.typeNum=(byte)bm.barrierSet[3].length;//这要放在最前要先获取 像素的大小,要设 像素大小
		if(bm.barrierSet[0][0]==2)
		{
			GameMID.sc.toFromto=2;
	alchemist2=new Alchemist2(this);			
	gameState=isMode_2;
	GameMID.sc.status=GameMID.sc.Loading;
	System.out.println("loading.............");
	winProcess=false;
			return;
		}
		// reStart must run first, because it creates the Alchemist that setBarrier uses.
		reStart("next");
		setBarrier("next");
		winProcess=false;
	}
	
	

	public void keyStop(int keyCode)
	{
		switch (keyCode)
		{
		case Set.KEY_UP:case Canvas.KEY_NUM2:
			// The selection wraps over the five entries, 0 to 4.
			selectStopMenu--;
			if(selectStopMenu<0)
				selectStopMenu=4;
			break;
		case Set.KEY_DOWN:case Canvas.KEY_NUM8:
			selectStopMenu++;
			if(selectStopMenu>4)
				selectStopMenu=0;
			break;
		case Set.SOFT_L:
			// The left softkey always chooses continue.
			selectStopMenu=0;
			keyStop(Set.KEY_FIRE);break;
		case Set.KEY_FIRE:case Canvas.KEY_NUM5:
			switch (selectStopMenu)
			{
			case 0:
				if(MainCanvas.menu.musicSet!=0)
					musicPlayer.setLevel(MainCanvas.menu.musicSet*25);
				if(alchemist2!=null&&alchemist2.isStop)
				{alchemist2.isStop=false;break;}
				gameState=gaming;
				// Moves the clock start forward by the pause length, so a 5000 ms pause does not
				// count against the time limit.
				gameStartTime+=System.currentTimeMillis()-gamestopTime;//统计暂停时的时间
			break;
			case 1:
				if(MainCanvas.menu.musicSet!=0)
					musicPlayer.setLevel(MainCanvas.menu.musicSet*25);
				
				
				if(alchemist2!=null&&alchemist2.isStop)
				{alchemist2.reStart();}
				else{
				reStart("start");
				setBarrier("start");
				}
				break;
			case 2:	
				//  音量控制   ///////////////////////
				
				
				stopToSettingOrHelp=true;
				
				// Saves the current music setting before opening the settings page of the main
				// menu.
				MainCanvas.menu.musicsRecord=MainCanvas.menu.musicSet;
				MainCanvas.menu.loadRes(4);
				GameMID.sc.status=GameMID.sc.MainMenu;
			MainCanvas.menu.status=2;
			break;
			case 3:
				stopToSettingOrHelp=true;
				SetLanguage s=new SetLanguage();
// The help text fills the menu frame, inset by half the corner size on each side.
MainCanvas.menu.helpT=new DragText(s.helpStr,MainCanvas.menu.kuang_x+(SetValues.kuang_jiao_wh>>1),
		MainCanvas.menu.kuang_y+(SetValues.kuang_jiao_wh>>1),
		MainCanvas.menu.kuang_w-SetValues.kuang_jiao_wh,
		MainCanvas.menu.kuang_h-SetValues.kuang_jiao_wh,
		Menu.f);s=null;
GameMID.sc.status=GameMID.sc.MainMenu;
			MainCanvas.menu.status=3;
				break;
			case 4:
				back();
				break;
			}break;
		}
	}

	public void pointerDragged(int x, int y) //触屏移动处理
	{
		if (gameState ==isMode_2)
		{
			if (!alchemist2.isStop)
			alchemist2.pointerDragged(x, y);
		}else if (gameState == gaming)
		{
			// Board touches are forwarded only inside the board rectangle.
			if(x>=startX&&x<startX+border_w&&y>=startY&&y<startY+border_h)
			alchemist.pointerDragged(x, y);
		}
	}
	
	public void pointerPressed(int x, int y) //触屏按下处理处理
	{
		if (gameState ==isMode_2)
		{
			if (alchemist2.isStop)
			pointStop(x,y);
			else
			alchemist2.pointerPressed(x, y);
		}
		else if (gameState == isStop)
		{
			pointStop(x,y);
		}else if(gameState==timeOut)
		{
			if(MainCanvas.menu.leftKey( x, y))
				keyInterface(Set.SOFT_L);
			else if(MainCanvas.menu.rightKey(x, y))
				keyInterface(Set.SOFT_R);
		}
		else if(gameState==isWin)
		{
	// Each result button's hit box is twice the button size, placed half a button up and to the
	// left of where it is drawn.
	int leftx=((Set.width-totalBackGroundImg.getWidth())>>1)+SetValues.winRigthX;
	int lefty=((Set.height-totalBackGroundImg.getHeight())>>1)+SetValues.winRigthY;
	
	int rigthx=((Set.width-totalBackGroundImg.getWidth())>>1)+SetValues.winLeftX,rigthy=lefty;
	int lrW=totalLeftRightImg.getWidth()>>1,lrH=totalLeftRightImg.getHeight();
if(Func.isRect(x, y, rigthx-(lrW>>1), rigthy-(lrH>>1), lrW*2, lrH*2))
 {
	 keyInterface(Set.SOFT_L);
 }else if(Func.isRect(x, y, leftx-(lrW>>1), lefty-(lrH>>1), lrW*2, lrH*2))
		keyInterface(Set.SOFT_R);		
 else
 {//快速倒数
	 // A tap outside both buttons starts the fast count-up, unless nothing is left to count.
	 if(elementScore==0&&timeScore==0)
		 return;
	 iskuaisudaoshu=true;
 }
		}
		else if (gameState == gaming)
		{
			if(MainCanvas.menu.leftKey( x, y))
				keyInterface(Set.SOFT_L);
			else if(x>=startX&&x<=startX+border_w&&y>=startY&&y<=startY+border_h)
				alchemist.pointerPressed(x, y);
		}
	}
	
	public void pointerReleased(int x, int y) //触屏松开处理
	{
		if (gameState ==isMode_2)
		{
			if (!alchemist2.isStop)
		alchemist2.pointerReleased(x, y);
		}
		else if (gameState == gaming)
		{
			if(x>=startX&&x<=startX+border_w&&y>=startY&&y<=startY+border_h)
			alchemist.pointerReleased(x, y);
		}
	}
	public void pointStop(int x, int y)
	{
		if(MainCanvas.menu.leftKey( x, y))
			keyStop(Set.SOFT_L);
		else
		{
// Touched rows are found by (y-yy)/h. With yy 100 and h 30, y 165 selects row 2 (music); a touch
// on the exact bottom edge is clamped to the last row.
int h=SetValues.stopMenuH,yy=(Set.height-(menuStr.length*h))>>1;
		if(y>=yy&&y<=yy+menuStr.length*h)
		{
			int select=(y-yy)/h;
			if(select<0)
				select=0;
			else if(select>=menuStr.length)
				select=menuStr.length-1;
			selectStopMenu=select;
			keyStop(Set.KEY_FIRE);
		}
		}
	}
	public int getBottleX(int type)
	{
		// type is 1-based. The result is -1 when the element has no bottle.
		type=filterType(type-1);
		if(type==-1)
			return -1;

		return elementBottleX[type];
	}
	public int getBottleY(int type)
	{
		type=filterType(type-1);
		if(type==-1)
			return -1;
		return elementBottleY[type];
	}
	public boolean isModeElement(int type)
	{
		// Searches only the first half of barrierSet[4], which holds the bottle types.
		for(int i=0;i<bm.barrierSet[4].length/2;i++)
			if(type==bm.barrierSet[4][i])
				return true;
						
		return false;
	}
	public int filterType(int type)
	{
		// Maps a 0-based index in barrierSet[3] to its element type, then to a bottle index. In
		// mode 3, with barrierSet[3]={1,3,5} and barrierSet[4]={3,5,20,25}, index 1 gives type 3
		// and bottle 0, while index 0 gives type 1 and -1. Other modes use type-1.
		type=bm.barrierSet[3][type];
		if(bm.barrierSet[0][0]==3)
		{
			if(!isModeElement(type))
				return -1;
			for(int i=0;i<bm.barrierSet[4].length;i++)
			{
				if(type==bm.barrierSet[4][i])
				{
					type=i;break;
				}
				
			}
		}else
			type=type-1;
	
		return type;
	}
	/**
	 * @param i
	 * 1:载入需要在首页载入的资源
	 * 2:实际游戏界面背景图
	 * 3,4:元素的资源
	 * 5:游戏完成后的界面背景图
	 * 6:游戏完成后的按钮和level 图片
	 * 7.载入分数，石头等 图片
	 * 8:加装游戏中的Ready word
	 * 9:level 图片
	 * 10:设置关卡
	 */
	public void loadRes(int i)
	{
		// Staged resource loading by step number. Steps 3, 4 and 10 need the Alchemist built at
		// construction. Step 7 takes the stone frame height as a third of the image.
		switch(i)
		{
		case 1:
			loadmustImg();break;
		case 2:
			
			backGround=Func.crtImg("/gameBackGround.png");break;
		case 3:
			alchemist.loadRes(1);break;
		case 4:
			alchemist.loadRes(2);
			break;
		case 5:
			totalBackGroundImg=Func.crtImg("/totalbackground.png");break;
		case 6:
			totalLeftRightImg=Func.crtImg("/totalLeftRight.png");
		totalLevelWordImg=Func.crtImg("/total_level.png");
		totalLevelNoImg=Func.crtImg("/total_levelno.png");
		break;
		case 7:
			stoneImg=Func.crtImg("/stone.png");
			stoneW=stoneImg.getWidth();
			stoneH=stoneImg.getHeight()/3;
			
			
			
			scoreNoImg=Func.crtImg("/scoreNo.png");
			scoreW=scoreNoImg.getWidth()/10;
			scoreH=scoreNoImg.getHeight();
			
			break;
			
		case 8:
			gamewordImg=Func.crtImg("/gameword.png");
			break;
		case 9:
			LevelWordImg=Func.crtImg("/level.png");
			levelNoImg=Func.crtImg("/levelno.png");
			elementUpImg=Func.crtImg("/elementup.png");
			break;
		case 10:
			setBarrier("next");
			break;
		}
	}
	
}
