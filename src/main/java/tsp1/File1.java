/*
 * Handles the program's text files: it empties the three output files, appends one comma-separated
 * row per annealing step to file1.txt, and loads city coordinates from tsp_data.txt into
 * tsp_main.CITY. tsp_main.init calls file_clear before each run, so appended rows always start in
 * an empty file. The worker thread calls file1 after every SA_main step, and file1 reads the
 * shared static values that step has just produced. item_input must run before any path length is
 * computed or drawn.
 */
package tsp1;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class File1 {
	  /**
	   * Opening a FileWriter without the append flag truncates the file, so closing it at once
	   * leaves it empty; each file has its own try, so a failure on one does not stop the others
	   * from being cleared.
	   */
	  static void file_clear(){
    	  try{
   	  	       PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter("file1.txt")));
   	  	       pw.close();
    	  		}catch(IOException e){
    	  	  	    System.out.print("error");
    	  	  	  }
    	  
    	  try{
   	  	       PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter("file2.txt")));
   	  	       pw.close();
    	  		}catch(IOException e){
    	  	  	    System.out.print("error");
    	  	  	  }
    	  try{
   	  	       PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter("file3.txt")));
   	  	       pw.close();
    	  		}catch(IOException e){
    	  	  	    System.out.print("error");
    	  	  	  }
   	  	 
      }
	  
	  
      static void file1(){
    	  try{
    	  	       PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter("file1.txt", true)));
    	  	       // Each row reads ",E,T,E_delta,a_p,,," and then the path, one city index per
    	  	       // field, so a row starts with an empty field and has two empty fields between
    	  	       // a_p and the path.
    	  	       pw.print(","+tsp_main.E);
    	  	       pw.print(","+tsp_main.T);
    	  	       
    	  	       pw.print(","+tsp_main.E_delta);
    	  	       pw.print(","+tsp_main.a_p);
    	  	       pw.print(",,");
    	  	       for(int j=0;j<tsp_main.CITY_NO;j++){
    	  	    	   pw.print(","+tsp_main.PATH[j]);
    	  	       }
   
      	  	   pw.print("\n");
	  	       pw.close();
    	  	  }catch(IOException e){
    	  		  System.out.println("error_b"); //エラー表示
    	  	  }
    	  
      }
    static void file2(){
  	  try{
  	       PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter("file2.txt", true)));
  	       
  	  	   pw.close();
  		}catch(IOException e){
  			System.out.println("error_b"); //エラー表示
  		}
  	  
    }
    /**
     * Reads exactly CITY_NO lines, each expected as "x,y"; the two numbers go into CITY[row][0]
     * and CITY[row][1] and are echoed to standard output.
     */
    static  void item_input(){
       int i = 0;
       int[] a = new int[1000];
       
       try { //FileReaderのインスタンス化
    	    // If tsp_data.txt cannot be opened, the stack trace is printed and every CITY
    	    // coordinate stays at 0.0.
    	    File csv = new File("tsp_data.txt");
           BufferedReader br = new BufferedReader(new FileReader(csv));

           // 都市数分の行を読み込む
           for (int cityIndex = 0 ; cityIndex < tsp_main.CITY_NO ; cityIndex++)
           		{
        	  // If the file has fewer than CITY_NO lines, readLine returns null and the
        	  // StringTokenizer constructor throws a NullPointerException, which neither catch
        	  // block handles.
        	  String line = br.readLine();

             StringTokenizer st = new StringTokenizer(line, ",");
             i = 0;
             // A line with several pairs keeps only its last pair, and an odd number of tokens
             // makes nextToken throw NoSuchElementException.
             while (st.hasMoreTokens()) {
            	 tsp_main.CITY[cityIndex][0]   = Double.parseDouble(st.nextToken());
            	 i++;
            	 tsp_main.CITY[cityIndex][1]   = Double.parseDouble(st.nextToken());
            	 i++;
             }
        	   System.out.print(tsp_main.CITY[cityIndex][0]);
        	   System.out.println(","+tsp_main.CITY[cityIndex][1]);
           }
           br.close();
       }catch(FileNotFoundException e) {

               // ファイルオープンに失敗した場合
           e.printStackTrace();

       } catch(IOException e){

               // ファイル読み込みに失敗した場合
           e.printStackTrace();
       }
}
static void file3(){
	  try{
	       PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter("file3.txt", true)));
	       
	  	   pw.close();
		}catch(IOException e){
			System.out.println("error_b"); //エラー表示
		}
	  
}
}
