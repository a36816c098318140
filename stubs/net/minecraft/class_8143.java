package net.minecraft;

/** Stand-in for the game's damage packet: the damaged entity's id and the id of its cause. */
public record class_8143(int comp_1267, int comp_1269) {
}
