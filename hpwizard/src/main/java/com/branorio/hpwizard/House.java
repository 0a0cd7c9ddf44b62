/*
 * Picks one of the four non-Muggle houses at random; a Muggle roll is simply redrawn, so each is
 * equally likely.
 */
package com.branorio.hpwizard;

public enum House {
    Ravenclaw, Hufflepuff, Gryffindor, Slytherin, Muggle;
    public static House getRandom(){
        House toReturn = House.values()[(int)(Math.random()*House.values().length)];
        if(!toReturn.equals(House.Muggle)) {
            return toReturn;
        }
        else{
            return getRandom();
        }
    }
}
