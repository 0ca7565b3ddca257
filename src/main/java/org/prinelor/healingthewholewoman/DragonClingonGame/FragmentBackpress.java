/*
 * Callback a shown page registers so the game activity can pass back presses to it.
 */
package org.prinelor.healingthewholewoman.DragonClingonGame;

public interface FragmentBackpress {
    void onfragmentback();
}
