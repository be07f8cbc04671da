/*
 * Draws the annealing state: a white background, axes through an origin one fifth of the way
 * across, each city as a small red square, and the current tour as cyan segments between
 * consecutive PATH entries. paint redraws everything on each repaint call from the worker thread,
 * reading tsp_main.CITY and PATH directly. It takes the tsp_main.class lock, so the tour is never
 * drawn while SA_main is replacing it.
 */
package tsp1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class MainPanel extends JPanel{
	/**
	 * City coordinates are multiplied by this before plotting, so a city at (2000, 1000) lands 100
	 * pixels right of the origin and 50 above it.
	 */
	private static final double SCALE = 0.05;//都市座標の縮尺
	private static final int GS = 135;//マスの大きさ
	private static final int MASU = 660/10;//盤の大きさ
	private static final int WIDTH = 600;
	private static final int HEIGHT = 460;
	private static final int BLANK = 0;//空いている所の盤の値
	private int[][] board = new int[MASU][MASU];//盤の値を記憶する
	
	Graphics2D g2D;
	int ox;
	int oy;
	//コンストラクタ
	public MainPanel(){ 
		setPreferredSize(new Dimension(WIDTH,HEIGHT));
	}
	
	
	
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		g2D = (Graphics2D)g;
		drawAxis();//x軸とy軸を作る
	}
	public void drawAxis(){
		Dimension size = getSize();
		int w = size.width;
		int h = size.height+250;
		
		int jx = 2;//x軸テキストy位置補正
        int jy = -5;//y軸テキストx位置補正
                
        g2D.setColor(Color.white);
        g2D.fillRect(0, 0, w, h);
        //黒で軸を描く
        g2D.setColor(Color.black);
        //原点
        ox = w/5;
        // At the preferred 600x460 size, w is 600 and h is 710, which puts the origin at (120,
        // 355); the transform below negates y, so positive y is drawn upward.
        oy = h/2;
        //x軸の最大値
        String xMax = Double.toString(200);
        //y軸の最大値
        String yMax = Double.toString(100);
        
        //アフィン変換の生成
        AffineTransform T
            = new AffineTransform(1, 0, 0, -1, ox, oy);
        //原点を移動したグラフィックスコンテキストに対する変換の設定
        g2D.setTransform(T);
                
        g2D.drawLine(-w,0,w,0);
        g2D.drawLine(0,-h,0,h);
                
        //原点の値表示
        g2D.drawString("0",0+jx,0+jy);
        
	}
	
	@Override
	public void paint(Graphics g){
		g2D = (Graphics2D)g;
		drawAxis();
				
		//都市の描画
		for(int j=0;j<tsp_main.CITY_NO;j++){
			Rectangle2D.Double f = new Rectangle2D.Double(SCALE*tsp_main.CITY[j][0],SCALE*tsp_main.CITY[j][1],5 ,5 );
			g2D.setColor(Color.red);
			g2D.draw(f);
        }
		//パスの描画（SA_mainがPATHを書き換え中は待つ）
		synchronized(tsp_main.class){
		for(int j=0;j<tsp_main.CITY_NO-1;j++){
			g2D.setColor( Color.CYAN );
			// Only CITY_NO-1 segments are drawn, so the last city is not joined back to the first,
			// matching the open length that cal_path sums.
			g2D.drawLine((int)(SCALE*tsp_main.CITY[tsp_main.PATH[j]][0]),(int)(SCALE*tsp_main.CITY[tsp_main.PATH[j]][1]),
						 (int)(SCALE*tsp_main.CITY[tsp_main.PATH[j+1]][0]),(int)(SCALE*tsp_main.CITY[tsp_main.PATH[j+1]][1]));
		}
		}
		
	}
	
}
