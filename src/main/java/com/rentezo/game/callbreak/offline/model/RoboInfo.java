package com.rentezo.game.callbreak.offline.model;

/**
 * One robot row of the info table: its id, name, chips and the drawable name of its picture.
 */
public class RoboInfo {
    int id;
    String name;
    String image;
    int chips;

    public RoboInfo(int id, String name, int chips, String image) {
        this.id = id;
        this.name = name;
        this.chips = chips;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getChips() {
        return chips;
    }
}
