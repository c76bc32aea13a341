/*
 * Runs one level of an element-matching puzzle: n slots sit on a circle, and the player fills each
 * slot with an element picked from a scrolling strip until every slot holds its hidden answer. The
 * constructor reads the level from gi.bm.barrierSet and cuts element sprites, and loadRes must
 * then be called for stages 1 to 9 before play, since stage 9 creates data and selectdata. logic
 * advances the timer and a chain of flag-driven animations: isRadianStep places a stone, then Win,
 * isRadianStep2 gathers the stones, isFusion plays the effect, and isGameEnd saves progress. draw2
 * renders from those same flags, while keyPressed and the pointer methods move the selection and
 * start placements.
 */
package iec.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Alchemist2 {
	GameInterface gi;
	Image backgroundImg;
	Image backElement1;
	Image elementFrameImg;
	Image arrowImg;
	Image chooseImg;
	Image fusionEffectImg0,lighningEffectImg;	
	Image [] newStoneImg;
	Image[] elementImg;
	int chooseW = 45;
	int chooseH = 37;
	int elementFrameW = 69, elementFrameH = 75;
	int diameter,startX,startY;// 圆的直径
	/**
	 * Replaced in the constructor by barrierSet[2][0] and compared with times, which counts
	 * completed periods of secondTimes ticks.
	 */
	int totalTime = 1000;
	int selectCricle = 0;	//选择的圆位置
	Image[] cricleImg; // 被选择圆的图像
	int[] selectdata; // 被选择的数据
	int[] data ; //关卡的元素数据
	/**
	 * 1 puts focus on the strip, where fire places the element and left/right scroll it; any other
	 * value makes left/right cycle the selected slot.
	 */
	int selectUPDOWN = 1;
	/**
	 * Flat x,y pairs of slot centres: slot i is at [2i] and [2i+1].
	 */
	int[] radianXY;
	/**
	 * Current drawn position of the stone in each slot; it differs from radianXY while a stone
	 * glides in or gathers to the centre.
	 */
	int[] radianX, radianY;
	int fusionStep=0,radianStep = 0;	
	/**
	 * Tick counts for the placement glide (radianMultiple) and for the gathering to the centre
	 * (radianMultiple2).
	 */
	int radianMultiple = 15,radianMultiple2 = 10;			
	/**
	 * Fusion lasts this many ticks before the game ends, but the effect image is drawn only while
	 * fusionStep is at most 5.
	 */
	int fusionMultiple = 12;
	int selectId = 0;  //选中框在展示区中的位置
	int selectElement = 0; //当前选中的石子下标
	int elementShowNum = 5;	   //一次最多显示石子的数目
	int elementShowW,elementShowH;    //石子展示区的1/5尺寸
	/**
	 * Pixel shift applied to the strip after a scroll, so new items slide in; drawSelectElements
	 * moves it back toward 0 by offestspeed on each draw.
	 */
	int offestParam = 0; //选择石子模块位置偏移
	int offestspeed = SetValues.alchemistOffestspeed;			
	/**
	 * n is the number of slots and sum is the number of element types offered in this level.
	 */
	int n,sum;
	
	boolean isRadianStep = false ,Win = false;
	boolean isRadianStep2 = false ,isFusion = false;
	boolean isGameEnd = false,isTimeOut = false;
	boolean isTimeStop = false,isStop = false;
	int OperateTimes = 0;
	

	public Alchemist2(GameInterface gi) {
		
		this.gi =gi;
		// barrierSet rows as used here: [1][0] slot count, [2][0] time limit, [3] 1-based element
		// ids, [4] reward.
		n = gi.bm.barrierSet[1][0];
		sum = gi.bm.barrierSet[3].length;
		totalTime = gi.bm.barrierSet[2][0];	
		this.diameter = SetValues.diameter;			
		
		loadBackElement();		
		
		elementImg = new Image[sum]; 			
		
		Image element = Func.crtImg("/elements.png");		
		
		for(int i =0;i<elementImg.length;i++){		
			// The sprite sheet has 5 cells per row, so id 7 gives index 6, column 1 and row 1.
			int x = (gi.bm.barrierSet[3][i]-1)%5;
			int y = (gi.bm.barrierSet[3][i]-1)/5;			
			elementImg[i] =Image.createImage(element, x*Alchemist.elementW, y*Alchemist.elementH, Alchemist.elementW, Alchemist.elementH, 0);
		}
                // A first reward value of 100 shows the unlock icon instead of reward stones.
                if(gi.bm.barrierSet[4][0]!=100){// 100: 奖励为解锁图标
                    newStoneImg = new Image[gi.bm.barrierSet[4].length];
                    for(int i =0;i<newStoneImg.length;i++){
			int x = (gi.bm.barrierSet[4][i]-1)%5;
			int y = (gi.bm.barrierSet[4][i]-1)/5;
			newStoneImg[i] =Image.createImage(element, x*Alchemist.elementW, y*Alchemist.elementH, Alchemist.elementW, Alchemist.elementH, 0);
                    }
                }else{
                    newStoneImg = new Image[1];
                    newStoneImg[0] = Func.crtImg("/unlocked.png");
                }
		
		
		
		
		radianX = new int[n];
		radianY = new int[n];		
		cricleImg = new Image[n];

		// Top-left of the circle's bounding square, centred on screen.
		startX = (Set.width>>1) - (diameter>>1);
		startY = (Set.height>>1) - (diameter>>1);
		
		// The radius is half the diameter, and the centre is the screen centre.
		radianXY = averageCircle(startX+(diameter>>1), startY+(diameter>>1), diameter>>1, n);//获得圆周多等份坐标值
		
		element = null;						
		
	}
	
	public void loadRes(int type){
		
		// Staged loading, one resource group per call; stage 8 divides the strip width into
		// elementShowNum cells.
		switch (type) {
		case 1:			
			gi.loadmustImg();
			break;
		case 2:
			backgroundImg = Func.crtImg("/gameBackGround20.png");
			break;	
		case 3:
			elementFrameImg = Func.crtImg("/elementframe.png");
			elementFrameW = elementFrameImg.getWidth();
			elementFrameH = elementFrameImg.getHeight()>>2;
			arrowImg = Func.crtImg("/arrow20.png");
			break;
		case 4:
			chooseImg = Func.crtImg("/choose20.png");			
			chooseW = chooseImg.getWidth();
			chooseH = chooseImg.getHeight()>>1;
			break;
		case 5:
			fusionEffectImg0 = Func.crtImg("/fusionEffectImg20.png");
			break;
                case 6:
                        lighningEffectImg = Func.crtImg("/lighningEffect20.png");
			break;
		case 7:
			if(gi.gamewordImg==null)
			{
				gi.gamewordImg = Func.crtImg("/gameword.png");
			}
			break;
		case 8:
			elementShowW = SetValues.selectbackgroundImgW/elementShowNum;		//石子展示区的1/5尺寸
			elementShowH = SetValues.selectbackgroundImgH;
			break;
		case 9:			
			// randomNforSum returns null when n is not below sum; otherwise data holds n distinct
			// indices into elementImg as the answer for each slot.
			data =randomNforSum(n, sum);
			for(int i =0;i<data.length;i++)
			{
				System.out.println("随机到的数据是:" + data[i]);
			}
			selectdata = new int[n];
			break;

		default:
			break;
		}
	}
	
	/**
	 * Picks a new answer and clears the slots, scores, timer and animation flags; the strip
	 * position and selected slot are kept.
	 */
	void reStart(){		//再次开始等
		data = randomNforSum(n, elementImg.length);
		for(int i =0;i<cricleImg.length;i++){
			cricleImg[i] = null;
			selectdata[i] = 0;	
			radianX[i] = 0;
			radianY[i] = 0;			
		}
		timeStep = 0;
		times = 0;
		arrowStep = 0;			
		fusionStep = 0;
		isFusion = false;
		isRadianStep2 = false;
		isRadianStep = false;
		Win = false;
		isTimeOut = false;
		isTimeStop = false;
		isStop = false;
		isGameEnd = false;	
		OperateTimes = 0;
	}
	
	/**
	 * Drawing order sets the layering: background, timer, ring, effects, frames and arrows,
	 * stones, strip, end words, soft keys, and the dragged stone last so it stays on top.
	 */
	void draw2(Graphics g){
		g.drawImage(backgroundImg,0,0,0);
				
		// backElement1 is set to null on each fusion frame, so it is reloaded at the start of
		// every draw.
		loadBackElement();	
		//游戏主画面
		int y = (Set.height - backElement1.getHeight())>>1;
		
		
		gi.drawTime(g,0,0,Set.width,SetValues.startY*4/3,totalTime,times);
		
		int h = backElement1.getHeight();//元素背景的高度
		
		int x = (Set.width - backElement1.getWidth())>>1;		
		g.drawImage(backElement1,x,y,0);
		int ew,eh;			//数据合成效果图的宽和高
		if(isFusion)
		{
			if(fusionStep<=5)																
			{				
				ew = fusionEffectImg0.getWidth();
				// The effect image holds six frames stacked vertically; the clip shows one frame,
				// and shifting the image up by eh*(fusionStep%6) selects which.
				eh = fusionEffectImg0.getHeight()/6;															
				g.setClip((Set.width-ew)>>1,y+((backElement1.getHeight()-eh)>>1),ew,eh);
				g.drawImage(fusionEffectImg0,(Set.width-ew)>>1,y+((backElement1.getHeight()-eh)>>1)-eh*(fusionStep%6),0);	
				backElement1 = null;
				
			}		
		}
		if(isGameEnd)
		{
                    // A reward of 100 shows the unlock icon in the ring; otherwise the lightning
                    // image is shown.
                    if(gi.bm.barrierSet[4][0]==100){
                        g.drawImage(newStoneImg[0],(Set.width-newStoneImg[0].getWidth())>>1,y+((backElement1.getHeight()-newStoneImg[0].getHeight())>>1),0);
                    }else{
                        g.drawImage(lighningEffectImg,(Set.width-lighningEffectImg.getWidth())>>1,y+((backElement1.getHeight()-lighningEffectImg.getHeight())>>1),0);
                    }
                    MainCanvas.setClipFullScreen(g);
		}
		
		for(int i =0;i<radianX.length;i++){

			if(!isFusion&&!isGameEnd)
			{
				// The slot frame is drawn with its score row from selectdata, and only the
				// selected slot gets arrows.
				drawCricle(g,radianXY[i*2],radianXY[i*2+1],selectdata[i]);	
				if(selectCricle==i&&fusionStep==0) {
					if(selectUPDOWN==0) {						
						drawArrow(g, 0,0,0,0, radianXY[i*2], radianXY[i*2+1]-(elementFrameH>>2),
								  radianXY[i*2], radianXY[i*2+1]+(elementFrameH>>2),arrowStep);
					}else{
						drawArrow(g, 0,0,0,0, radianXY[i*2], radianXY[i*2+1]-(elementFrameH>>2),
								  radianXY[i*2], radianXY[i*2+1]+(elementFrameH>>2),0);
					}
				}

			}
		}
		
		for(int i =0;i<radianX.length;i++){
			// Stones are drawn centred on their animated position, not the slot centre, so a
			// placement glides visibly.
			if(cricleImg[i]!=null&&!isFusion&&!isGameEnd)
			{
				g.drawImage(cricleImg[i],radianX[i]-cricleImg[i].getWidth()/2,radianY[i]-cricleImg[i].getHeight()/2,0);
			}
		}			
		
		// The strip is hidden from the win until the end of the level.
		if(!isGameEnd&&!Win&&!isRadianStep2&&!isFusion){			
			drawSelectElements(g,y+h);	
		}
		
	
		if(isGameEnd)
		{
			gi.drawGameWord(g, startY, 2);
			MainCanvas.menu.drawSoftkey(g, 1, 0);
			MainCanvas.menu.drawSoftkey(g, 0, 1);
		}
		
		if(Win){
			gi.drawGameWord(g, 0, 0);
		}
		
		if(isTimeOut){
			gi.drawGameWord(g, 0, 1);
			MainCanvas.menu.drawSoftkey(g, 1, 0);
			MainCanvas.menu.drawSoftkey(g, 0, 1);
		}
		
		if(!isTimeOut&&!isGameEnd){
			MainCanvas.menu.drawGameMenu(g);
		}
		
		if(moveImg!=null)
		{

			g.drawImage(moveImg, moveX-(moveImg.getWidth()>>1), moveY-(moveImg.getHeight()>>1), 0);
		}
	}
	
	int selectElementX, selectElementY;
	/**
	 * y is the bottom of the ring; the strip top is centred in the space below it and kept in
	 * selectElementX and selectElementY for touch handling.
	 */
	private void drawSelectElements(Graphics g,int y) {
		int x = (Set.width - SetValues.selectbackgroundImgW)>>1;//石子选择区左端坐标
		y = y+(((Set.height-y)-SetValues.selectbackgroundImgH)>>1);//石子选择区头坐标
		selectElementX =x;
		selectElementY = y;
		if(selectUPDOWN==1) {
			drawArrow(g,x, Set.height - elementImg[0].getHeight()+SetValues.arrowLROffestY, x+SetValues.selectbackgroundImgW, Set.height - elementImg[0].getHeight()+SetValues.arrowLROffestY,0,0,0,0,arrowStep);
		}else{
			drawArrow(g,x, Set.height - elementImg[0].getHeight()+SetValues.arrowLROffestY, x+SetValues.selectbackgroundImgW, Set.height - elementImg[0].getHeight()+SetValues.arrowLROffestY,0,0,0,0,0);
		}
		
		// The chooser image has two frames stacked; while a stone is being placed the lower frame
		// is shown by shifting the image up by chooseH.
		g.setClip(x + (selectId) * elementShowW - ((chooseW - elementShowW)>>1), Set.height - elementImg[0].getHeight(), chooseW, elementShowH);		
		if(isRadianStep) {
			g.drawImage(chooseImg, x + (selectId) * elementShowW - ((chooseW - elementShowW)>>1),
					Set.height - elementImg[0].getHeight()-chooseH-2, 0);
		}else{
			g.drawImage(chooseImg, x + (selectId) * elementShowW - ((chooseW - elementShowW)>>1),
					Set.height - elementImg[0].getHeight()-2, 0);
		}
		g.setClip(x, Set.height - elementImg[0].getHeight(), SetValues.selectbackgroundImgW, SetValues.selectbackgroundImgH);
		// Draws elementShowNum+1 cells starting from element selectElement-selectId, wrapping by
		// one length; with 8 elements, selectElement 1 and selectId 3, the first cell shows
		// element 6.
		for(int i = 0;i<elementShowNum+1;i++){
			int select = selectElement-selectId+i;
			if(select>elementImg.length-1)
			{
				select = select - elementImg.length;
			}else if(select<0){
				select = select + elementImg.length;
			}	
			
			g.drawImage(elementImg[select],x+i*elementShowW + ((elementShowW - elementImg[select].getWidth())>>1)-offestParam , Set.height - elementImg[select].getHeight(), 0);

		}
		// One extra cell left of the strip, visible while offestParam slides items in from the
		// left.
		int select = selectElement-selectId-1;
		if(select>elementImg.length-1)
		{
			select = select - elementImg.length;
		}else if(select<0){
			select = select + elementImg.length;
		}			
		g.drawImage(elementImg[select],x-elementShowW + ((elementShowW - elementImg[select].getWidth())>>1)-offestParam , Set.height - elementImg[select].getHeight(), 0);
		
		MainCanvas.setClipFullScreen(g);
		
		//用以石子展示效果		
		if(offestParam>0){
			// With offestParam -40 (or 40) and offestspeed 8, the slide finishes after 5 draws.
			offestParam = offestParam - offestspeed;
			if(offestParam<0){
				offestParam = 0;
			}

		}else if(offestParam<0)
		{
			offestParam = offestParam+ offestspeed;
			if(offestParam>0)
			{
				offestParam = 0;
			}

		}		
	}	
	
	/**
	 * n is the slot score from 0 to 3 and selects a row of the frame image, whose row height is a
	 * quarter of its height once loadRes stage 3 has run.
	 */
	public void drawCricle(Graphics g, int x, int y, int n){
		x -= (elementFrameW>>1);
		y -= (elementFrameH>>1);
		g.setClip(x, y, elementFrameW, elementFrameH);
		g.drawImage(elementFrameImg, x, y-elementFrameH*n, 0);
		MainCanvas.setClipFullScreen(g);
		
	}
	
	/**
	 * A zero coordinate skips that arrow, so each call draws only the arrows given non-zero
	 * positions; arrowStep shifts them to animate.
	 */
	void drawArrow(Graphics g,int lx,int ly,int rx,int ry,int ux,int uy,int dx,int dy,int arrowStep){			
		int w = SetValues.arrow2W,h = SetValues.arrow2H;
		if(lx!=0){
			lx -= w;
			// Each direction shows a different horizontal slice of arrowImg by shifting the image
			// left under a one-arrow clip; vertical arrows use an h by w clip.
			g.setClip(lx-arrowStep, ly-(h>>1), w, h);
			g.drawImage(arrowImg,lx-arrowStep,ly-(h>>1), 0);
		}
		if(rx!=0){
			g.setClip(rx+arrowStep, ry-(h>>1), w, h);
			g.drawImage(arrowImg,rx-w+arrowStep,ry-(h>>1), 0);
		}
		if(uy!=0){
			uy -= h;
			g.setClip(ux-(h>>1), uy-arrowStep, h, w);						
			g.drawImage(arrowImg,ux-(h>>1)-w*2-h,uy-arrowStep, 0);
		}
		if(dy!=0){
			g.setClip(dx-(h>>1), dy+SetValues.arrowOffest-arrowStep, h, w);
			g.drawImage(arrowImg,dx-(h>>1)-w*2,dy+SetValues.arrowOffest-arrowStep, 0);
		}

		MainCanvas.setClipFullScreen(g);		
	}
		int timeStep=0,times = 0;
		/**
		 * Cycles 0 to 4 in logic and drives the arrow bounce.
		 */
		int arrowStep = 0;
	/**
	 * One game tick; isStop freezes the timer and all animations.
	 */
	void logic(){		
		if(isStop)
		{
			return;
		}
		if(!isTimeStop){
			timeStep++;
			if(timeStep%GameMID.sc.gameface.secondTimes ==0)
			{
				times++;
				timeStep=0;
				if(times>=totalTime){
					isTimeOut = true;
				}
			}
		}
		
		
		arrowStep++;
		if(arrowStep>4)
		{
			arrowStep = 0;
		}	
		
		if(isFusion){
			fusionStep++;
			// After fusionMultiple ticks the level is won and a record is saved: the level number,
			// its updated record and, when a level is unlocked, the new number and record.
			if(fusionStep>=fusionMultiple){
				
				isGameEnd = true;				
				Vector v = new Vector();
				v.addElement(new Integer(gi.level));				
				// The current level's record, stored at index level-1 of totalLevel, takes the
				// reward values, with 0 as the second value when the reward row has one entry.
				if(gi.bm.barrierSet[4].length==1)
				{
					int[] data = (int[]) gi.bm.totalLevel.elementAt(gi.level-1);
					data[0] = gi.bm.barrierSet[4][0];
					data[1] = 0;
					v.addElement(data);
				}else{
					int[] data = (int[]) gi.bm.totalLevel.elementAt(gi.level-1);
					data[0] = gi.bm.barrierSet[4][0];
					data[1] = gi.bm.barrierSet[4][1];//该关卡的水晶数据
					v.addElement(data);
				}
                                // Unlocks the next level only when this is the furthest unlocked
                                // level and not the last; the new record starts with 4 as its
                                // first value.
                                if(gi.level>=gi.bm.level&&gi.level<gi.bm.allLevelNo){//当前关卡大于或等于解锁关卡,当前关卡小于解锁总关卡数
                                    gi.bm.level++;
                                    v.addElement(new Integer(gi.level+1));
                                    data = new int[2];
                                    data[0] = 4;//新关卡所持有的水晶数
                                    v.addElement(data);
                                    gi.bm.totalLevel.addElement(data);//增加一个新关卡
                                    // gi.level+1-1 is the new level's zero-based index; with
                                    // level_horizontal_no 5 and gi.level 6, it goes to
                                    // menuLevel[1][1] with the label "07".
                                    int i = (gi.level + 1 - 1) / gi.bm.level_horizontal_no;//第几大关                                          
					int j = (gi.level + 1 - 1) % gi.bm.level_horizontal_no;//第几小关，正好对应下标
					if (gi.level + 1 < 10) {
						gi.bm.menuLevel[i][j] = "0" + (gi.level + 1);
					}else{
						gi.bm.menuLevel[i][j] = String.valueOf(gi.level + 1);
					}                                    
                                }
				gi.bm.setRms(v);
				isFusion = false;					

			}
		}
		
		if(isRadianStep2)
		{
			for(int i = 0;i<radianX.length;i++)
			{
				// Each step moves by the remaining distance divided by the remaining steps, so the
				// last step has divisor 1 and lands on the centre; a gap of 90 with 10 steps moves
				// 9 first.
				radianX[i] = radianX[i]+((startX+(diameter>>1)-radianX[i])/(radianMultiple2-radianStep));
				radianY[i] = radianY[i]+((startY+(diameter>>1)-radianY[i])/(radianMultiple2-radianStep));			
			}
			radianStep++;
			if(radianStep>=radianMultiple2){
				isRadianStep2 = false;
				isFusion = true;
				fusionStep= 0 ;
				radianStep  = 0 ;
			}
		}
		
		// The win state lasts just over secondTimes ticks before the stones gather.
		if(Win){
			radianStep++;
			if(radianStep>GameMID.sc.gameface.secondTimes){
				isRadianStep2 = true;
				Win = false;
				radianStep = 0;
			}
		}
		
		if(isRadianStep){			
			radianStep++;
			// At radianMultiple+1 ticks the stone snaps to its slot, is scored, and if every slot
			// scores 3 the level is won and the timer stops.
			if(radianStep>=radianMultiple+1){
				radianX[selectCricle] = radianXY[selectCricle*2];
				radianY[selectCricle] = radianXY[selectCricle*2+1];
				selectdata[selectCricle] = isDataRight(selectCricle,compareImg(cricleImg[selectCricle]));
				boolean isWin = true;
				for(int i =0;i<selectdata.length;i++){
					if(selectdata[i]!=3){
						isWin = false;
					}
				}
				Win = isWin;					
				isTimeStop = isWin;
				isRadianStep = false;
				radianStep = 0;
			}
			// Skipped when radianStep reaches radianMultiple, which keeps the divisor above zero;
			// pointerReleased sets radianStep to radianMultiple so the stone snaps on the next
			// tick.
			if(isRadianStep&&radianMultiple-radianStep>0){
				radianX[selectCricle] = radianX[selectCricle]+((radianXY[selectCricle*2]-radianX[selectCricle])/(radianMultiple-radianStep));
				radianY[selectCricle] = radianY[selectCricle]+((radianXY[selectCricle*2+1]-radianY[selectCricle])/(radianMultiple-radianStep));					
			}
					
		}
		
	}	
	
	
	/**
	 *获得圆周多等份坐标值
	 * @param x	圆心x
	 * @param y	圆心y
	 * @param radius	半径
	 * @param averageNum 几等分
	 */
	public int[] averageCircle(int x, int y, int radius, int averageNum){
		
		// Offsets are on a circle of radius 100 and are scaled by radius/100 with integer
		// division; with radius 60, the offset -86 becomes -51.
		int [] ave = getIntCircleParam(x, y,averageNum);
		int length = ave.length/2;		
		for(int i =0;i<length;i++){			
			ave[i*2] = x+(ave[i*2]-x)*radius/100;
			ave[i*2+1] = y+(ave[i*2+1]-y)*radius/100;
		}		
		return ave;
	}
	
	/**
	 *获取等分坐标集
	 * @param averageNum 几等分
	 */
	private int[] getIntCircleParam(int x,int y,int averageNum){
		// Only counts 1 to 5 are laid out; for any other count every coordinate stays 0.
		int[] c = new int[averageNum*2];
		switch (averageNum) {
		case 1:
			c[0] = x;
			c[1] = y;
			break;
		case 2:
			c[0] = -100+x; c[1] = y;
			c[2] = 100+x; c[3] = y;
			break;
		case 3:
			c[0] = -86+x; c[1] = -50+y;
			c[2] = 86+x; c[3] = -50+y;
			c[4] = x; c[5] = 100+y;
			break;
		case 4:
			c[0] = -70+x; c[1] = -70+y;
			c[2] = 70+x; c[3] = -70+y;
			c[4] = -70+x; c[5] = 70+y;
			c[6] = 70+x; c[7] = 70+y;
			break;
		case 5:
			c[0] = -85+x; c[1] = -40+y;
			c[2] = x; c[3] = -100+y;
			c[4] = 85+x; c[5] = -40+y;
			c[6] = 55+x; c[7] = 80+y;
			c[8] = -55+x; c[9] = 80+y;
			break;
		}
		return c;
	}
	
	/**随机出不相同的数n *data.length总数
	 * @param n 选择数
	 * @param sum 随机总数total
	 */
	public static int[] randomNforSum(int n,int sum){
		// Needs n below sum, otherwise it returns null.
		if(n>=sum){
			return null;
		}
		int[] selectImgs = new int[n];
		int[] datas = new int[sum];
		for(int i = 0;i<datas.length;i++){
			datas[i] = 0;
		}		
		// datas marks taken indices with the pick number, starting at 1 so that 0 means free; with
		// n 3 and sum 5 it returns after the third pick.
		for(int i =1;i<datas.length;i++){
			
			int j = Func.getRandom(0, sum-1);
			while(datas[j]!=0){
				j = Func.getRandom(0, sum-1);				
			}
			selectImgs[i-1] = j;
			if(i>=selectImgs.length)
			{
				return selectImgs;
			}
			datas[j] = i;			
		}
		return selectImgs;
	}		
	
	/**判断要选择的数据是否正确
	 * @param selectPosition	选择的位置
	 * @param selectData	选择的数据
	 * @return 位置正确返回3，数据存在于其他位置返回2，否则返回1
	 */
	int isDataRight(int selectPosition,int selectData){		
		// A selectData of -1 from compareImg matches no entry and scores 1.
		if(data[selectPosition] == selectData){		//正确
			return 3;
		}
		
		for(int i =0;i<data.length;i++)
		{
			if(data[i] == selectData)
			{
				return 2;
			}
		}
		
		return 1;		
	}
	
	void keyPressed(int keyCode){
		// At the end, after a timeout or while paused, only the soft keys act.
		if((isTimeOut||isGameEnd)||isStop)
		{
			
			switch (keyCode) {
			case Set.SOFT_R:
				if(isStop)
				{
					isStop = false;					
				}else if(isGameEnd){
                                    if(gi.alchemist==null){
					// On the last level the right soft key acts like the left one and calls
					// gi.back().
					if(gi.level==gi.bm.allLevelNo)
					{
						keyPressed(Set.SOFT_L);						
					}else if(gi.level!=gi.bm.allLevelNo){
						gi.level++;
						gi.bm.barrierSet = gi.bm.barrierSet(gi.level);
						Alchemist.typeNum =(byte) gi.bm.barrierSet[3].length;
						GameMID.sc.toFromto = gi.bm.barrierSet[0][0];
						GameMID.sc.status = GameMID.sc.Loading;
						gi.reStart("next");
						System.out.println("加载呀...............");
						gi.levelStr = String.valueOf(gi.level);
						
					}
					
				}
                                    }else if(isTimeOut){
                                            reStart();
				}
				break;
			case Set.SOFT_L:
				gi.back();
				break;

			default:
				break;
			}
			return;
		}else if(isRadianStep||isRadianStep2||isFusion)
		{
			//正在旋转不允许转换
		}else{
			switch (keyCode) {
			case Set.SOFT_L:
				// Menu status 4 goes to 8 and 5 goes to 6; any other status pauses the game, sets
				// status 7 and music level 0.
				if(MainCanvas.menu.gameMenuStatus==4)
				{					
					MainCanvas.menu.setGameMenuStatus(8);
				}else if(MainCanvas.menu.gameMenuStatus==5){
					MainCanvas.menu.setGameMenuStatus(6);
				}else{
					isStop = true;
					MainCanvas.menu.setGameMenuStatus(7);
					gi.musicPlayer.setLevel(0);
				}
				break;
			case Set.KEY_FIRE:
			case Canvas.KEY_NUM5:
				if(selectUPDOWN==1) {
					// The stone starts in its strip cell and glides to the slot; the slot scores 0
					// until the glide ends in logic.
					cricleImg[selectCricle] = elementImg[selectElement];
					radianX[selectCricle] = selectElementX + (selectId) * elementShowW + ((elementShowW - elementImg[selectElement].getWidth())>>1);
					radianY[selectCricle] = selectElementY + ((elementShowH - elementImg[selectElement].getHeight())>>1);
					isRadianStep = true;
					selectdata[selectCricle] = 0;
					OperateTimes++;
				}
				break;
			case Set.KEY_RIGHT:
			case Canvas.KEY_NUM6:
				if(selectUPDOWN==1){
					selectElement++;					
					if(selectElement>elementImg.length-1)
					{
						selectElement = 0;
					}
					// The cursor moves right until the last visible cell; after that the content
					// shifts and offestParam slides the new item in.
					if(selectId<elementShowNum-1){
						selectId++;
					}else{
						offestParam = -elementShowW;
					}					
				}else {
					selectCricle++;					
					if(selectCricle>cricleImg.length-1){
						selectCricle = 0;
					}
				}				
				break;
			case Set.KEY_LEFT:				
			case Canvas.KEY_NUM4:						
				if(selectUPDOWN==1)
				{
					selectElement--;
					
					if(selectElement<0)
					{
						selectElement = elementImg.length-1;
					}
					if(selectId>0){
						selectId--;
					}else{
						offestParam = elementShowW;
					}
					
				}else{
					selectCricle--;
					if(selectCricle<0){
						selectCricle = cricleImg.length-1;
					}
				}
				break;

			case Set.KEY_DOWN:
			case Canvas.KEY_NUM8:
				selectCricle++;
				if(selectCricle>cricleImg.length-1){
					selectCricle = 0;
				}
				break;

			case Set.KEY_UP:			
			case Canvas.KEY_NUM2:
				selectCricle--;
				if(selectCricle<0){
					selectCricle = cricleImg.length-1;
				}
				break;	
				
			default:
				break;
			}
		}
	}
	
	Image moveImg;
	/**
	 * Loads the ring image on demand, since draw2 clears it during fusion.
	 */
	void loadBackElement() {		
		if(backElement1 == null) {
			backElement1 = Func.crtImg("/backElement21.png");
		}		
	}
	
	// 拖动图像的位置
	int moveX, moveY;
	public void pointerDragged(int x, int y) {
		// startX of -1 means no press is active.
		if(GameMID.sc.startX == -1) {
			return;
		}
		//拖出石子选择区后开始拖动
		if(y <= selectElementY - 10) {
			GameMID.sc.away = true;
			if(moveImg == null) {
				moveImg = elementImg[selectElement];
			}
			moveX = x;
			moveY = y;
		}		
	}
	public void pointerPressed(int x, int y) {
		if (MainCanvas.menu.leftKey(x, y)) {
			keyPressed(Set.SOFT_L);
			return;
		}
		if ((isTimeOut||isGameEnd) && MainCanvas.menu.rightKey(x, y)) {
			keyPressed(Set.SOFT_R);
			return;
		}
        // A tap above the bottom of the ring on a filled slot lifts its stone, clearing the slot
        // and its score.
        if (!(isTimeOut||isGameEnd)) {
			int h = backElement1.getHeight();
			int yy = (Set.height - h)>>1;
            if(y < yy+h)
			{// 如果点击位置在游戏区里
				for(int i = 0; i < radianX.length; i++)
				{
					// 有元素，并且点击在上面
                    if(Func.isRect(x, y, radianXY[2*i]-(elementFrameW>>1), radianXY[2*i+1]-(elementFrameH>>1), elementFrameW, elementFrameH) && cricleImg[i] != null)
					{
						selectCricle = i;
						moveImg = cricleImg[i];
						moveX = radianXY[2*i];
						moveY = radianXY[2*i+1];
						GameMID.sc.startX = x;
						GameMID.sc.startY = y;
						selectdata[i] = 0;
						cricleImg[i] = null;						
						GameMID.sc.away = true;
					}
				}
				
			}else {
                // A tap left or right of the strip scrolls one step; a tap inside it moves the
                // cursor to that cell and shifts selectElement by the same amount, so a tap on
                // cell 3 with selectId 1 adds 2.
                h = SetValues.selectbackgroundImgW;
                if(x < selectElementX) {
					keyPressed(Set.KEY_LEFT);
				} else if(x > selectElementX + h) {
					keyPressed(Set.KEY_RIGHT);
                } else if(y > selectElementY) {
					GameMID.sc.startX = x;
					GameMID.sc.startY = y;
				   // 拨动对象滚动
				   int select = (x-selectElementX)/elementShowW;
					selectElement += select-selectId;
					// Wrapping resets to the first or last element rather than taking a modulo.
					if(selectElement > elementImg.length - 1)
					{
						selectElement = 0;
					}else if(selectElement < 0){
						selectElement = elementImg.length - 1;
					}
					selectId = select;
				}
			}
		}
	}
	
	public void pointerReleased(int x, int y) {
		if(GameMID.sc.startX == -1) {
			return;
		} else {
			if(GameMID.sc.away) {
				boolean isSelected = false;
				for(int i = 0; i < radianX.length; i++)
				{
                   if(Func.isRect(x, y, radianXY[2*i]-(elementFrameW>>1), radianXY[2*i+1]-(elementFrameH>>1), elementFrameW, elementFrameH))
					{
						// 如果从圆中拖出并在原来的圆上释放,表示放回原处
						if(GameMID.sc.startY < selectElementY - 10 && selectCricle == i && moveImg != null) {
							break;
						} else {
							isSelected = true;
							// For a stone lifted from the ring and dropped on a filled slot, the
							// two swap: the target's stone moves to the source slot and is scored
							// immediately.
							if(GameMID.sc.startY < selectElementY - 10) {
								if(cricleImg[i] != null) {
									cricleImg[selectCricle] = cricleImg[i];
									selectdata[selectCricle] = isDataRight(selectCricle,compareImg(cricleImg[i]));
								}
							}
							selectCricle = i;
							cricleImg[selectCricle] = moveImg;
							isRadianStep = true;
							selectdata[selectCricle] = 0;
							OperateTimes++;
							radianStep = radianMultiple;
							moveImg = null;
							return;
						}
					}
				}
				// A stone lifted from the ring and released outside every slot returns to its
				// slot; a stone dragged from the strip is just dropped.
				if(GameMID.sc.startY < selectElementY - 10 && !isSelected) {
					if(moveImg != null) {
						cricleImg[selectCricle] = moveImg;
						selectdata[selectCricle] = isDataRight(selectCricle,compareImg(cricleImg[selectCricle]));
					}
				}
				moveImg = null;
			} else {
				// A swipe of more than half a cell scrolls by distance/elementFrameW+1 elements;
				// with elementFrameW 69, a 150 pixel swipe scrolls 3.
				if(GameMID.sc.startX - x > (elementShowW>>1)) {
					int n = (GameMID.sc.startX - x)/elementFrameW + 1;
					selectElement += n;
					if(selectElement > elementImg.length - 1)
					{
						selectElement = 0;
					}
					offestParam = -elementShowW*n;
                } else if(x - GameMID.sc.startX > (elementShowW>>1)) {
					int n = (x - GameMID.sc.startX)/elementFrameW + 1;
					selectElement -= n;
					if(selectElement < 0) {
						selectElement = elementImg.length - 1;
					}
					offestParam = elementShowW*n;
				}
			}
		}		
	}
	
	/**用此方法来比较传入石子与系统stone数组中的石子，相同则返回该石子对应的数字.
	 *  在总表中查找img的位置
	 */
	public int compareImg(Image img){
		// Finds the stone's index in elementImg using equals; -1 when no element matches.
		for (int i =0;i<elementImg.length;i++){
			if(img.equals(elementImg[i])){
				return i;
			}
		}
		return -1;
	}
}
