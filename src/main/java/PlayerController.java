/*
 * Holds the rider's movement and animation, advanced one tick at a time by updateState. Two state
 * machines run on each tick. motionState moves travelPosition up to maxTravel or down to
 * lowerLimit and passes it to updateMotion, which advances positionX. cycleState picks the current
 * sprite and steps its frames from request flags set by other code. The sprite fields must be
 * assigned and updateState run once, which sets currentSprite from idleSprite, before paintSprite
 * or isHitBy are used, because currentSprite is copied from idleSprite at construction, before any
 * sprite is assigned.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Player movement and sprite animation state.
 */
public final class PlayerController {
	/** Sprite draw X */
	int spriteX;
	/** Sprite draw Y */
	int spriteY;
	/** Spare X */
	int spareX;
	/** Spare Y */
	int spareY;

	private float groundY = 0;
	/**
	 * Floor for deceleration: state 2 stops lowering travelPosition once it is at or below this
	 * value.
	 */
	private float lowerLimit = 550;
	/**
	 * At or above this travelPosition, the riding animation steps every 2 ticks instead of every
	 * 4.
	 */
	private float upperLimit = 750;
	/**
	 * Cap on travelPosition while accelerating.
	 */
	private float maxTravel = 800;
	private float travelPosition = 0;
	
	private int cycleTicks = 0;
	private int stateTicks = 0;
	private int pedalTicks = 0;
	private int brakeTicks = 0;
	private int fallTicks= 0;
	private int spinTicks=0;
	
	private float spareSpeed = 0;
	
	boolean startRequested = false;
	boolean jumpRequested = false;
	
	boolean gameOver = false;
	boolean winRequested = false;
	boolean pullRequested = false;
	boolean pushRequested = false;
	
	
	boolean finished = false; // crash animation finished
	boolean winDone = false;
	
	boolean ready = true;
	
	private int motionState = 0; //initially resting
	
	/**
	 * (800 - 550) / 60 is about 4.17 per tick, so decelerating from the cap to the floor takes 60
	 * ticks, and accelerating from 0 to the cap takes 192.
	 */
	private float speedStep = (maxTravel - lowerLimit)/60;
	private float timeStep = 0.033f;
	
	float positionX;
	float positionY;
	private float velocityX;
	private float velocityY;
	private float stepDelta;// delta x step
	
	
	Sprite idleSprite; //idle
	Sprite jumpSprite1;
	Sprite jumpSprite2;
	Sprite jumpSprite3;
									  
	Sprite winSprite;
	Sprite crashSprite;
	
	Sprite pullSprite,pushSprite;
	Sprite currentSprite = idleSprite;
	
	private int cycleState = 0;
	/**
	 * Checks whether the current sprite collides with the given sprite.
	 * @param obstacle obstacle Sprite
	 * @return true on collision
	 */
	public final boolean isHitBy(Sprite obstacle) {
		// Passing false compares collision rectangles rather than pixels.
		if(this.currentSprite.collidesWith(obstacle, false)){
			
			return true;
		}
		return false;
	}



	private int randomChoice;
	
	/** 
	 * Advances the movement state and the sprite animation by one tick.
	 */
	public final void updateState() {
		
		
		///////// X WISE ///////////////////
		
		switch(this.motionState) {
		case 0: //stopped
			if(this.startRequested) {
				motionState = 1;
			}
			
			break;
		case 1: //accelerating
			// A game over in any moving state stops motion and resets travelPosition to 0.
			if(this.gameOver){
				motionState =0;
				travelPosition = 0;
				break;
			}
			else if(!this.startRequested){
				motionState = 2;
				break;
			}
			else{
				if(travelPosition < maxTravel){
					travelPosition = travelPosition + speedStep;
					this.updateMotion(1,travelPosition, 0);
					motionState = 1;
					}
				else{
					travelPosition = maxTravel;
					this.updateMotion(1,travelPosition, 0);
					motionState = 1;
				}
				
			}
			
				
			break;
		case 2: //deaccelerating
			if(this.gameOver){
				motionState =0;
				travelPosition = 0;
				break;
			}
			else if(this.startRequested) {
				motionState = 1;
				break;
			}
				
			else {
				
				if(travelPosition > lowerLimit){
					travelPosition -= speedStep;
					this.updateMotion(2,travelPosition, 0);
					motionState = 2;
				}
				else {
					motionState = 3;
					break;
				}
			}
			
			break;
		case 3:// stable
			this.updateMotion(3,travelPosition, 0);
			if(this.gameOver){
				motionState =0;
				travelPosition = 0;
				break;
			}
			else if(this.startRequested && travelPosition < maxTravel) {
				motionState = 1;
			}
			else if (!this.startRequested && travelPosition > lowerLimit) {
				
				// Passing through state 1 with start released makes the next tick switch to state
				// 2, so a stable rider above lowerLimit starts decelerating one tick later.
				motionState = 1;
			}
			else {
				motionState = 3;
			}
			
			break;
		}
		
			System.out.println("CYCLESTATE = "+cycleState+", gameOver = "+gameOver);
			
			switch(cycleState){
			
			
			case 0:
				// The idle state clears gameOver and sets ready on every tick it runs, so a
				// gameOver set while idle does not last.
				this.gameOver = false;
				this.ready = true;
				currentSprite = idleSprite;
				currentSprite.setFrame(0);
				if(startRequested == true){
					cycleState = 1;
				}
				break;
			case 1:
				cycleTicks++;
				// The order of priority here is win, then crash, then pull, then push, then the
				// pedalling animation.
				if(winRequested == true){
					cycleState = 6;
					currentSprite = this.winSprite;
					currentSprite.setFrame(0);
				}
				else if(gameOver == true){
					cycleState = 5;
					currentSprite = this.crashSprite;
					currentSprite.setFrame(0);
				}
				else{
					 if(pullRequested == true){
						 cycleState = 3;
						 currentSprite = pullSprite;
						 currentSprite.setFrame(0);
					}
					 else if(pushRequested == true){
						 cycleState = 4;
						 currentSprite = pushSprite;
						 currentSprite.setFrame(0);
					 }
					else if(travelPosition < upperLimit) {
						if(cycleTicks >= 4){
							cycleTicks = 0;
							currentSprite.nextFrame();
						}
					}
					else  {
						if(cycleTicks >= 2){
						cycleTicks = 0;
						currentSprite.nextFrame();
						}
					}
				}
				// This check comes after the branches above, so a jump request in the same tick
				// replaces the state and sprite they chose. Frame 0 is set on the outgoing sprite,
				// and randomChoice, from 1 to 3, picks one of the three jump sprites.
				if(jumpRequested == true){
					randomChoice = (new Random()).nextInt(3) + 1;
					cycleState = 2;
					currentSprite.setFrame(0);
					if(randomChoice == 1){
					currentSprite = jumpSprite1; 
					}
					else if(randomChoice == 2){
						currentSprite = jumpSprite2; 
					}
					else if(randomChoice == 3){
						currentSprite = jumpSprite3; 
					}
				}
				break;
			case 2:
				if(winRequested == true){
					cycleState = 6;
					currentSprite = this.winSprite;
					currentSprite.setFrame(0);
					break;
				}
				else if(gameOver == true){ 
					cycleState = 5;
					currentSprite = this.crashSprite;
					currentSprite.setFrame(0);
					break;
				}
				// A jump lasts 30 ticks, with a frame step every 4th tick, then returns to riding
				// on the idle sprite unless a win or crash comes first.
				stateTicks++;				
				if(stateTicks % 4 == 0){
					currentSprite.nextFrame();
				}
				if(stateTicks >= 30) {
					stateTicks = 0;
					currentSprite = idleSprite;
					cycleState = 1;
				}
				break;
			case 3: //pull up case
				if(pullRequested == false) {
					currentSprite = this.idleSprite;
					// 3 - 2 = 1, so releasing pull returns to riding; the counter is reset here
					// and then counted once in the same tick.
					cycleState = this.cycleState-2;
					pedalTicks = 0;
				}	

				pedalTicks++;
				if(pedalTicks % 4 == 0){
					currentSprite.nextFrame();
				}
				
				break;
			case 4://push down case
				if(pushRequested == false) {
					currentSprite = this.idleSprite;
					// 4 - 3 = 1, so releasing push also returns to riding.
					cycleState = this.cycleState- 3;
					brakeTicks = 0;
				}
				brakeTicks++;
				if(brakeTicks % 4 == 0){
					currentSprite.nextFrame();
				}
				break;
			case 5://dying
				fallTicks++;
				// A frame advances every 5 ticks until frame 8. From frame 0 that happens on ticks
				// 5 to 40, and on tick 45 finished is set and the cycle returns to idle.
				if(fallTicks == 5){
					if(currentSprite.getFrame() < 8 )
					{
						currentSprite.nextFrame();
						fallTicks = 0;
					}
					else{
						fallTicks = 0;
						finished = true;
						currentSprite.setFrame(0);
						currentSprite = idleSprite;
						cycleState = 0;
					
					}
					
				}
				break;
			case 6://win anim
				spinTicks++;
				// Frames advance every 5 ticks up to frame 9, after which winDone is set on every
				// 5th tick; no branch in updateState leaves state 6.
				if(spinTicks % 5 == 0){
					if( currentSprite.getFrame() < 9)
					{
						currentSprite.nextFrame();
					}
					else{
						winDone = true;
					}
				}
				break;
			}
		}
	
	
	private void updateMotion(int stateOfMotion, float posX, double moveAngle) {
		
		// Converts degrees to radians with an approximate factor; with an angle of 0, cos is 1 and
		// the vertical branches are skipped.
		double moveAngleRad = moveAngle*0.017444;
		motionState = stateOfMotion;
		
		switch(motionState){
		
		case 1://accelerating
			// Each tick adds 3.3% of posX to the speed. For posX 600, stepDelta is 19.8 and
			// velocityX is 619.8, so positionX grows by about 20.45; decelerating gives 580.2 and
			// about 19.15, and stable gives 600 and 19.8.
			stepDelta = posX*timeStep;
			velocityX = (float) ((posX * Math.cos(moveAngleRad))+stepDelta);
			positionX+= (velocityX*timeStep);
			if(moveAngleRad != 0) {
				velocityY = (float) ((posX * Math.sin(moveAngleRad))+stepDelta);
				positionY-= (velocityY*timeStep);
			} 
			break;
			
		case 2: //decelerating
			stepDelta = posX*timeStep;
			velocityX = (float) ((posX * Math.cos(moveAngleRad))-stepDelta);
			positionX+= (velocityX*timeStep);
			if(moveAngleRad != 0) {
				velocityY = (float) ((posX * Math.sin(moveAngleRad))-stepDelta);
				positionY-= (velocityY*timeStep);
			}
			break;
		
			
		case 3://stable
			velocityX = (float) ((posX * Math.cos(moveAngleRad)));
			positionX+= (velocityX*timeStep);
			if(moveAngleRad != 0) {
				velocityY = (float) ((posX * Math.sin(moveAngleRad)));
				positionY-= (velocityY*timeStep);
			}
			break;
		}
		
	}
	
	
	
	/**
	 * Draws the current sprite at the sprite position.
	 * @param g2d target graphics
	 */
	public final void paintSprite(Graphics g2d) {
		// The position is applied on every paint, so changes to spriteX and spriteY show on the
		// next draw.
		currentSprite.setPosition(spriteX, spriteY);
		currentSprite.paint(g2d);
	}
}
