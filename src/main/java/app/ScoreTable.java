/*
 * Reads the saved high-score list from one record store and keeps it as two parallel arrays, names
 * and scores, sorted from highest score down. The constructor loads the list only when the store
 * already holds at least one record; otherwise both arrays stay null.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreTable
{
  String                storeName = "";

  //High Scores
  String[]       names;
  int[]          scores;
  private int[]  recordIds;
  private int tmpScore;
  private String tmpName;

  public ScoreTable()
  {

    new ScoreComparator();

    if ( ScoreTable.storeExists() )
    {
      this.load();
    }
  }

  /**
   * Opening with create set to true leaves the store existing even if it was missing; any
   * record-store error counts as having no records.
   */
  private static boolean storeExists()
  {

    try
    {
      RecordStore db = RecordStore.openRecordStore( "Score_DB_Easy_#&&22", true );
      int numRecs = db.getNumRecords();
      db.closeRecordStore();
      if ( numRecs > 0 )
      {
        return true;
      }
    }
    catch ( RecordStoreException e )
    {
      System.out.println( e );
      e.printStackTrace();
    }
    return false;
  }

  protected final void load()
  {
    try
    {
      storeName = "Score_DB_Easy_#&&22";
      RecordStore db = RecordStore.openRecordStore( storeName, true );
      // No filter or comparator is given, so records come back in no defined order; sortByScore
      // sets the order afterwards.
      RecordEnumeration recs = db.enumerateRecords( null, null, true );

      int numRecs = db.getNumRecords();

      // Arrays are sized from the record count. Each record is read as a UTF name followed by an
      // int score, the layout that DataOutputStream writeUTF then writeInt produce.
      recordIds = new int[numRecs];

      names = new String[numRecs];
      scores = new int[numRecs];

      int counter = 0;

      while ( recs.hasNextElement() )
      {

        int id = recs.nextRecordId();

        byte[] rbytes = db.getRecord( id );

        ByteArrayInputStream bais = new ByteArrayInputStream( rbytes );
        DataInputStream dis = new DataInputStream( bais );
        recordIds[counter] = id;
        names[counter] = dis.readUTF();
        scores[counter] = dis.readInt();

        counter++;
        bais.reset();
        bais.close();
        dis.close();

      }
      sortByScore();
      db.closeRecordStore();

    }
    catch ( Exception e )
    {
      // A failure is only printed, leaving the arrays filled up to the record that failed.
      System.out.println( "Problen in Read Scheduled ... DB=" + e );
    }

  }

  /**
   * Exchange sort into descending order that moves each name with its score: [5, 9, 7] becomes [9,
   * 5, 7] after the first pass and [9, 7, 5] after the second. Equal scores are never swapped.
   */
  private void sortByScore()
  {
    for ( int i = 0; i < scores.length; i++ )
    {
      for ( int j = i + 1; j < scores.length; j++ )
      {

        if ( scores[i] < scores[j] )
        {
          tmpScore = scores[j];
          tmpName = names[j];
          scores[j] = scores[i];
          names[j] = names[i];
          scores[i] = tmpScore;
          names[i] = tmpName;
        }
      }
    }

  }

}
