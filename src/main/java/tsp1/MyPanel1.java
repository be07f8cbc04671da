/*
 * Paints a fixed red string in a bold 20-point font at (70, 40) in place of the panel's normal
 * painting.
 */
package tsp1;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class MyPanel1 extends JPanel{

        //Paint
    @Override
    public void paint(Graphics g) {
        Font f = new Font("ffffffa", Font.BOLD, 20);
    
    g.setColor(Color.RED);
    g.setFont(f);
    
    g.drawString("ddfs", 70, 40);
}
}
