/*
 * Orders security groups by ascending rank and breaks ties by ascending bitmap position.
 */
package dtv.pos.framework.security;

import dtv.xst.dao.sec.IGroup;

import java.util.Comparator;

public class SecurityGroupSorter implements Comparator<IGroup> {

    @Override
    public int compare(IGroup argO1, IGroup argO2) {
        // For example, ranks 1 and 3 give -2, so rank 1 sorts first; with equal ranks, bitmap
        // positions 5 and 2 give 3, so position 2 sorts first.
        return argO1.getGroupRank() != argO2.getGroupRank() ? argO1.getGroupRank() - argO2.getGroupRank()
                : argO1.getBitmapPosition() - argO2.getBitmapPosition();
    }
}
