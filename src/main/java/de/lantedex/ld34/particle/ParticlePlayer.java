/*
 * Moves one player particle toward a target, with a random offset that is redrawn every tenth of a
 * second so the particles spread around the target. Each tick records the previous position,
 * steers the particle straight at the offset target and scales its speed by particle type, the
 * player's attack state and water contact. Other code sets isOnWater before a tick, and tick
 * clears it again at the end.
 */
package de.lantedex.ld34.particle;

import com.badlogic.gdx.math.Vector2;

import de.lantedex.ld34.entity.EntityPlayer;

import java.util.Random;

public class ParticlePlayer
{
	public Vector2 velocity;
	public Vector2 position;
	public Vector2 target;
	public Vector2 actualTarget;
	public float speed;
	public ParticleType type;
	public EntityPlayer player;
	public boolean hasToDie;
	public Vector2 direction;
	float rotation;
	
	public Vector2 lastPosition;
	private float lastDirectionChange;
	
	private Vector2 targetOffset;
	
	public ParticleType futureType;
	
	boolean fullSpeed;
	
	public boolean isOnWater;
	
	public ParticlePlayer(EntityPlayer player, Vector2 velocity, Vector2 startPosition, Vector2 target, float speed, ParticleType type, ParticleType futureType)
	{
		this.velocity = new Vector2(velocity);
		this.target = new Vector2(target);
		this.position = new Vector2(startPosition);
		this.speed = speed;
		this.type = type;
		this.player = player;
		direction = new Vector2();
		lastPosition = new Vector2(position);
		actualTarget = new Vector2();
		targetOffset = new Vector2();
		this.futureType = futureType;
		isOnWater = false;
	}

	/**
	 * Uses the same type for both the current and the future type.
	 */
	public ParticlePlayer(EntityPlayer player, Vector2 velocity, Vector2 startPosition, Vector2 target, float speed, ParticleType type)
	{
		this(player, velocity, startPosition, target, speed, type, type);
	}
	
	/**
	 * Draws a new offset and restarts the 0.1 second timer that tick uses.
	 */
	public void changeTarget(Random rand)
	{
		// The offset is size minus a value from 0 to 2*size-1, so it lies between -size+1 and
		// size; for size 8 that is 8 down to -7. A size below 1 makes nextInt throw.
		targetOffset.x = player.size - rand.nextInt((int)player.size*2);
		targetOffset.y = player.size  - rand.nextInt((int)player.size*2);
		lastDirectionChange = 0;
	}
	
	public void tick(float delta, Vector2 target, Random rand)
	{
		lastDirectionChange += delta;
		
		// Snapshot taken before any movement, so lastPosition is always where the particle was at
		// the start of this tick.
		lastPosition = new Vector2(position);

		// Passive particles never move. They still have their water flag cleared.
		if(type == ParticleType.PASSIVE)
		{
			isOnWater = false;
			return;
		}
		
		// While the player attacks, only shield and strength particles keep their full speed.
		fullSpeed = !player.attacking || type == ParticleType.SHIELD || type == ParticleType.STRENGTH;
		this.target = new Vector2(target);

		
		// Once more than 0.1 seconds have passed since the last change, a new random offset is
		// drawn.
		if(lastDirectionChange > 0.1f)
		{
			changeTarget(rand);
		}
		
		this.target.x = target.x + targetOffset.x;
		this.target.y = target.y + targetOffset.y;
		
		// The angle from atan2(dx, -dy) in degrees, minus 180, plus the 90 added below, gives a
		// unit vector pointing at the target. For a target straight to the right, atan2(1, 0) is
		// 90, the rotation is -90 and the direction comes out as (1, 0).
		rotation = (float) ((Math.atan2(this.target.x - position.x, -(this.target.y - position.y)) * 180 / Math.PI) - 180);

		direction.x =  (float) Math.cos(Math.toRadians(rotation + 90));
		direction.y =  (float) Math.sin(Math.toRadians(rotation + 90));

		// Speed example: speed 100 for a healing particle while attacking gives 10, and on water
		// it is halved to 5. A shield particle on water moves at 100 * 0.1 = 10.
		float spdCoEff = fullSpeed ? speed : speed/10f;
		spdCoEff *= isOnWater ?  (type == ParticleType.SHIELD || type == ParticleType.STRENGTH? 0.1f : 1f) : 1;
		spdCoEff *= isOnWater ?  (type != ParticleType.SHIELD && type != ParticleType.STRENGTH? 0.5f : 1f) : 1;
		position.x += direction.x * spdCoEff * delta;
		position.y += direction.y * spdCoEff * delta;
		
		// Cleared every tick, so water only slows the particle on a tick after something has set
		// the flag again.
		isOnWater = false;
	}
}
