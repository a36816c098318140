package net.minecraft;

import java.util.List;

/** Stand-in for the game's client world: its players are the players among its entities. */
public class class_638 extends class_1937 {
    public List<class_742> method_18456() {
        return entities.stream().filter(class_742.class::isInstance).map(class_742.class::cast).toList();
    }
}
