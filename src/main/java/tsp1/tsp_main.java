/*
 * Solves a travelling-salesman instance by simulated annealing and shows it in a Swing window. The
 * constructor builds the controls, loads the cities through File1.item_input and shuffles a first
 * tour with init. Start launches a Count thread that runs G_MAX steps. Each step calls SA_main to
 * try swapping cities, logs the step with File1.file1, repaints MainPanel and updates the text
 * fields on the event thread. All solver state is static and shared; SA_main locks the class, the
 * same lock MainPanel holds while drawing the tour.
 */
package tsp1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class tsp_main extends JFrame implements ActionListener{
	//各種パラメータの設定
	static int G_MAX = 5000;//ループ数
	
	static int CITY_NO = 48;//都市数
	/**
	 * Cooling factor that T is multiplied by every COOLING_SH accepted moves; it is 0 until a
	 * button press parses text_ganma, and Start always does that before launching a run.
	 */
	static double ganma;
	static double T_INIT = 1000;//初期温度
	/**
	 * With 10 here and ganma 0.9, T falls from 1000 to 900 at the tenth accepted move and to 810
	 * at the twentieth.
	 */
	static int COOLING_SH = 10;//冷却までの採択回数
	/**
	 * new_path makes between 1 and this many swaps per step, so at 1 it makes exactly one.
	 */
	static int KINBOU_MAX = 1;//一度に入れ替える最大回数
	
	static int cooling_count = 0;//採択回数
	static double T;//温度パラメータ
	static int G;//ループ数
	static double E;//現在の解のエネルギー
	static double E_new;//新しく現れた解のエネルギー
	static double E_delta;//エネルギー差
	/**
	 * Last acceptance probability from accept, logged to file1.txt with each step.
	 */
	static double a_p;
	
	//UI パートの定数
	JPanel[]under_p  = new JPanel[4];//下側のパネル
	JPanel[]upper_p  = new JPanel[4];//上側のパネル
	JTextField text_G = new JTextField("0",5);//ループ回数テキストフィールド
	JTextField text_T = new JTextField("0",5);//温度テキストフィールド
	JTextField text_E = new JTextField("0", 5);//エネルギーテキストフィールド
	JTextField text_ganma = new JTextField("0.9", 4);//ガンマテキストフィールド
	JTextField text_init_T = new JTextField("1000", 5);//初期温度
	Label label_G;//ループ回数label
	Label label_T;//温度label
	Label label_E;//エネルギーlabel
	Label label_ganma;//ガンマlabel
	Label label_init_T;//初期温度label
	JButton startButton = new JButton("実行");
	JButton resetButton = new JButton("Reset1");
	/**
	 * A Thread cannot be started twice, so this unstarted instance only answers the isAlive checks
	 * until Start replaces it with a fresh Count.
	 */
	Count thread = new Count();//実行中のスレッド（未開始のものから始める）
		
	static double[][] CITY = new double[CITY_NO][2];//[i][0]にi番都市のx座標が[i][1]にi番都市のy座標が入る
	/**
	 * Holds a permutation of 0..CITY_NO-1: init builds it and every later change is a swap, so it
	 * stays a permutation.
	 */
	static int[] PATH = new int[CITY_NO];//現在の組み合わせ
	static int[] PATH_NEW = new int[CITY_NO];//新しく生成した組み合わせ
	public static final double PI = 3.1415926535897932;//円周率
	static NumberFormat nf = NumberFormat.getInstance();//整数フォーマットを指定
	static NumberFormat nf2 = NumberFormat.getInstance();//小数フォーマットを指定
static DecimalFormat f = new DecimalFormat("00.00000");//小数点第五位までを指定
	static DecimalFormat f2 = new DecimalFormat("00.00000");
	public tsp_main() {
		//ボタンに反応するJButton
		startButton.addActionListener(this);
		resetButton.addActionListener(this);
		label_G = new Label(" G");
		label_T = new Label(" T");
		label_E = new Label(" E");
		label_ganma = new Label(" γ");
		label_init_T = new Label("初期T");
		for (int i=0;i<4;i++){
			under_p[i] = new JPanel();//下パネル
		}
		for(int i=0;i<4;i++){
			upper_p[i] = new JPanel();//上パネル
		}
		for(int i=0;i<4;i++){
			under_p[i].setFont(new Font("MS UI Gothic",Font.BOLD,15));
			upper_p[i].setFont(new Font("MS UI Gothic",Font.BOLD,15));
			
		}
		text_T.setFont(new Font("MS UI Gothic",Font.BOLD,15));
		text_G.setFont(new Font("MS UI Gothic",Font.BOLD,15));
		text_E.setFont(new Font("MS UI Gothic",Font.BOLD,15));
		text_ganma.setFont(new Font("MS UI Gothic",Font.BOLD,15));
		text_init_T.setFont(new Font("MS UI Gothic",Font.BOLD,15));
		
		setLayout(new BorderLayout());//レイアウトマネージャー
		add("South", under_p[0]);
		add("North", upper_p[0]);
		
		upper_p[0].add(label_G);
		upper_p[0].add(text_G);
		upper_p[0].add(label_T);
		upper_p[0].add(text_T);
		upper_p[0].add(label_E);
		upper_p[0].add(text_E);
		//下のパネル
		under_p[0].add(startButton);
		under_p[0].add(resetButton);
		under_p[0].add(label_init_T);
		under_p[0].add(text_init_T);
		under_p[0].add(label_ganma);
		under_p[0].add(text_ganma);
		under_p[0].setBackground(Color.LIGHT_GRAY);
		
		setTitle("TSP");
	    setResizable(false);

		//フレームにMainPanelを貼り付ける
		 MainPanel panel = new MainPanel();
		 Container contentPane = getContentPane();
		    contentPane.add(panel);
		   
		    //パネルのサイズに合わせてウィンドウのサイズを自動的に設定
		    pack();
		    // Cities are loaded before init and before the first paint, because drawing and path
		    // lengths read CITY.
		    File1.item_input();
		    init();
	}
	
	/**
	 * The frame is fully built, with cities loaded and the tour shuffled, before it becomes
	 * visible; annealing waits for Start.
	 */
	public static void main(String[] args) {
		//ウィンドウを生成
		tsp_main frame = new tsp_main();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
	
	//　新しい組み合わせを生成
	static void new_path(){
		int K=0;//K近傍
		int r1 = 0;
		int r2 = 0;
		// Math.random() is below 1, so K runs from 1 to KINBOU_MAX inclusive.
		K=(int)(Math.random()* KINBOU_MAX)+1;//K近傍の数
		
		// Working on a copy leaves PATH untouched, so a rejected candidate is simply discarded.
		for(int j=0;j<CITY_NO;j++){
			PATH_NEW[j] = PATH[j];//現在の組み合わせを新規の組み合わせにコピー
		}
		
		for(int t = 0;t<K;t++){
			r1 = (int)(Math.random()*CITY_NO);//乱数 1
			// r2 is redrawn until it differs from r1 so every swap changes the tour; this loop
			// ends only when CITY_NO is at least 2.
			do{
				r2 = (int)(Math.random()*CITY_NO);//乱数2
			}while(r2 == r1);
			
			//各都市の並び替え(乱数2を利用)
			int temp = PATH_NEW[r1];
			PATH_NEW[r1] = PATH_NEW[r2];
			PATH_NEW[r2] = temp;	
		}
	}
	
	//対象となるパスの長さを計算
	static double cal_path(){
		double p = 0;
		// Sums the Euclidean distances between consecutive cities of PATH, without the closing leg
		// back to the first city; cities at (0,0) and (3,4) add 5.
		for(int j=0;j<CITY_NO-1;j++){
			double a = CITY[PATH[j]][0] - CITY[PATH[j+1]][0];//x座標
			double b = CITY[PATH[j]][1] - CITY[PATH[j+1]][1];//y座標
			
			a = Math.pow(a, 2);//この時点で距離の2乗
			b = Math.pow(b, 2);
			p += Math.sqrt(a+b);//距離を求める
		}
		return p;
		
	}
	//新しく生成したパスの長さを計算
	static double cal_path_new(){
		double p =0;
		
		// Same open-tour length as cal_path, measured on the candidate PATH_NEW.
		for(int j=0;j<CITY_NO-1;j++){
			double a = CITY[PATH_NEW[j]][0]-CITY[PATH_NEW[j+1]][0];
			double b = CITY[PATH_NEW[j]][1]-CITY[PATH_NEW[j+1]][1];
			
			double aa = Math.pow(a,2);
			double bb = Math.pow(b, 2);
			p += Math.sqrt(aa+bb);
			
		}
			return p;
			
	}

	//SA 初期化
	static void init(){
		//出力ファイルを空にする
		File1.file_clear();
		// T_INIT is read only here, so a new initial temperature takes effect only through init.
		T = T_INIT;//初期温度設定
		E = 0;//初期設定
		for(int j=0;j<CITY_NO;j++){
			PATH[j] = j;//初期:0,1,2・・・と並ぶ。後ほど乱数にて入れ替え
		}
		
		//PATHをランダムな順列に置き換え
		for(int j=0;j<CITY_NO*10;j++){
			int r1 = (int)(Math.random()*CITY_NO);
			int r2 = (int)(Math.random()*CITY_NO);
			int temp = PATH[r1];
			
			PATH[r1] = PATH[r2];
			PATH[r2] = temp;
		}
	}
	
	//SAのメインfunc
	static synchronized void SA_main(){
		// E is recomputed from PATH on every step, so it always matches the current tour.
		E = cal_path();//対象となるパスのエネルギー（長さ）を計算
		new_path();//新しくpath_newを生成
		E_new = cal_path_new();//新しく生成したpathのエネルギー（長さ）を計算
		
		double p = Math.random();//乱数を生成
		a_p = accept();//採択確率を計算

		//採択確率を満たしていた場合
		if(p<a_p){
		 for(int j=0;j<CITY_NO;j++){
			 PATH[j] = PATH_NEW[j];//path_new(新しく生成したpath)→path（現在のpath）
		 }
		 
		 // Only accepted moves count toward cooling, so when most moves are rejected T falls more
		 // slowly per step.
		 cooling_count++;
		}
		
		//COOLING_SH毎に温度パラメータを更新
		if(cooling_count >= COOLING_SH){
			T = ganma*T;
			cooling_count=0;//参照回数のクリア
		}
		
	}
	static double accept(){
		double par = 0;
		
		E_delta = E_new - E;//新しく生成した解のエネルギーと前の解のエネルギーの差
		
		if(E_delta<0){
			par = 1;//比較したエネルギー差が負の場合は採択確率が1となる
		}else{
			// For an E_delta of 10 this gives exp(-0.01), about 0.99, at T 1000 and exp(-1), about
			// 0.37, at T 10; an E_delta of zero gives 1.
			par = Math.exp(-E_delta/T);//メトロポリス基準
		}
		return par;
	}
	
	/**
	 * The default NumberFormat groups digits and keeps at most three decimals.
	 */
	public void Reprint(){ //再描画用
		text_G.setText(nf.format(G)); // ループ回数
		text_T.setText(nf.format(T)); // 温度
		text_E.setText(nf.format(E));// エネルギー
		
		}
	
	//別スレッド処理
	class Count extends Thread {
		@Override
		public void run() { //実行部

			System.out.println("** running *****"); // run実行

			// G is the shared static counter, so the reset check in actionPerformed sees it equal
			// G_MAX once the loop finishes.
			for (G = 0; G < G_MAX; G++) { //ループGmax回
				SA_main();
				File1.file1();//ファイルに記入
				repaint();//再描画
				
				try {
					// invokeAndWait runs Reprint on the event thread and blocks until the fields
					// are updated; an interrupt or an exception from Reprint is ignored and the
					// loop goes on.
					SwingUtilities.invokeAndWait(() -> Reprint());//再描画
					sleep(30);// sleep30ミリ秒
				} catch (InterruptedException | InvocationTargetException e) {
				}
			}

			System.out.println("** end *****"); // run実行終了
		}
	}
	//ボタンが押されたときの実行
	@Override
	public void actionPerformed(ActionEvent ae) {
		//リセットボタンを選択すると
		//初期化
		if(ae.getSource().equals(resetButton)){
			// Double.valueOf throws NumberFormatException on text that is not a number; both
			// values are stored even when the reset below is refused.
			ganma = Double.valueOf(text_ganma.getText());
			T_INIT = Double.valueOf(text_init_T.getText());

			// Reset only works before any run (G == 0) or after a finished one (G == G_MAX), never
			// while a run is under way.
			if((G_MAX == G ||G == 0) && !thread.isAlive()){
				init();
				repaint();
				Reprint();
			}
		}
		//実行ボタンを選択すると。。。
		if(ae.getSource().equals(startButton)){
			
			
			//スレッドの実行
			ganma = Double.valueOf(text_ganma.getText());
			
			T_INIT = Double.valueOf(text_init_T.getText());
			
			// A second press while a run is under way starts no second thread.
			if(!thread.isAlive()){
				// Start does not call init, so a second run continues from the current PATH and T
				// unless Reset is pressed first.
				thread = new Count();
		        thread.start();
			}
	}
}
}
