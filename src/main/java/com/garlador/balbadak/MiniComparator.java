/*
 * Sorts Data_Room objects by ascending distance, returning 0 when neither distance is smaller.
 */
package com.garlador.balbadak;

import java.util.Comparator;

class MiniComparator implements Comparator<Data_Room> {

    @Override
    public int compare(Data_Room data, Data_Room t1) {
        if(data.distance < t1.distance) return -1;
        if(data.distance > t1.distance) return 1;
        return 0;
    }
}
