/*
 * Orders score records by the int that follows the UTF name in each record: the lower score
 * precedes and equal scores are equivalent. If a record fails to parse, the error is logged and
 * that record compares with a score of 0.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordComparator;

/**
 * Compares two saved scores stored as binary records and determines their order.
 */
final class ScoreComparator implements RecordComparator
{
   

    public final int compare(byte[] sc1, byte[] sc2)
    {
        int score1 = 0, score2 = 0;
        try
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(sc1);
            DataInputStream dis = new DataInputStream(bais);
            // The name is read only to skip past it to the score.
            dis.readUTF();
        score1 = dis.readInt();
        bais.close();
        dis.close();
        bais = new ByteArrayInputStream(sc2);
       
        dis = new DataInputStream(bais);
         
           dis.readUTF();

        score2 = dis.readInt();
        bais.close();
        dis.close();
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        if(score1 == score2)
            return RecordComparator.EQUIVALENT;
        if(score1 < score2)
            return RecordComparator.PRECEDES;
        else
            return RecordComparator.FOLLOWS;
    }

    ScoreComparator()
    {
    }
}
