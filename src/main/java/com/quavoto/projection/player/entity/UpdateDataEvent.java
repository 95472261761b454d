/*
 * Declares no fields or methods; only its type tells instances apart.
 */
package com.quavoto.projection.player.entity;

public class UpdateDataEvent {
}
