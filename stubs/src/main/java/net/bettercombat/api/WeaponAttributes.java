// Stand-in for Better Combat's WeaponAttributes: the attributes of a weapon item.
package net.bettercombat.api;

public final class WeaponAttributes {
}
