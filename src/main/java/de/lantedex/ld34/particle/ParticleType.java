/*
 * Kinds a player particle can have; PASSIVE particles stay still while the others steer toward
 * their target.
 */
package de.lantedex.ld34.particle;

public enum ParticleType
{
	STRENGTH,
	HEALING,
	SHIELD,
	ACTIVATION,
	PASSIVE;
}
