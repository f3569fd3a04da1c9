/*
 * Internal developer test window. It is always on top and not resizable, and each of its
 * absolutely positioned buttons is wired to a listener that receives this dialog; the speed-test
 * and video listeners dispose it after acting. The title and the red bottom label both warn that
 * the window is for internal testing only.
 */
package subtitle.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.subtitle.FileUtil;

public final class MainFrame extends JDialog {
	
	public MainFrame() {
		
		setTitle("开发内部测试工具，普通用户请勿操作！");
		setResizable(false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		
		
		setBounds(100, 100, 532, 348);
		// Null layout: every component is placed by its setBounds rectangle, so any new button
		// needs explicit bounds that avoid the ones below.
		getContentPane().setLayout(null);
		
		// The right-hand column, at x 377, sits under the red deprecated-features label, which
		// marks these two export buttons.
		JButton btnVlc = new JButton("VLC转码Hybrid");
		btnVlc.addActionListener(new VideoHybridListener(this));
		// Buttons sit on a grid of three columns (x 6, 159 and 377) with rows 41 px apart starting
		// at y 6; for example, the third row is at y 88.
		btnVlc.setBounds(377, 47, 149, 29);
		getContentPane().add(btnVlc);
		
		JButton btnVlc_1 = new JButton("VLC转码-标准");
		btnVlc_1.addActionListener(new ExportVideoStandardListener(this));
		btnVlc_1.setBounds(377, 88, 149, 29);
		getContentPane().add(btnVlc_1);
		
		JButton btnFcpxml = new JButton("fcpxml+PNG");
		btnFcpxml.addActionListener(new ExportFcpxmlListener(this));
		btnFcpxml.setBounds(6, 47, 141, 29);
		getContentPane().add(btnFcpxml);
		
		JButton btnStart = new JButton("启动测试线程");
		btnStart.addActionListener(new StartBatchListener(this));
		btnStart.setBounds(159, 129, 206, 29);
		getContentPane().add(btnStart);
		
		// Blank label; the same listener class is attached to two more blank buttons below.
		JButton btnNewButton = new JButton(" ");
		btnNewButton.addActionListener(new CloseDialogListener(this));
		btnNewButton.setBounds(159, 6, 206, 29);
		getContentPane().add(btnNewButton);
		
		JButton btnNewButton_1 = new JButton("FontFav");
		btnNewButton_1.addActionListener(new FontFavListener(this));
		btnNewButton_1.setBounds(6, 88, 141, 29);
		getContentPane().add(btnNewButton_1);
		
		JButton btnNewButton_2 = new JButton(" ");
		btnNewButton_2.addActionListener(new CloseDialogListener(this));
		btnNewButton_2.setBounds(159, 47, 206, 29);
		getContentPane().add(btnNewButton_2);
		
		JButton btnMov = new JButton("导出MOV");
		btnMov.addActionListener(new StartTaskCloseListener(this));
		btnMov.setBounds(159, 88, 206, 29);
		getContentPane().add(btnMov);
		
		// The label spans almost the full 532 px width along the bottom edge, at y 298.
		JLabel label = new JLabel("此窗口为开发内部测试工具，普通用户请勿操作！");
		label.setForeground(Color.RED);
		label.setFont(new Font("Lucida Grande", Font.PLAIN, 18));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setBounds(6, 298, 520, 22);
		getContentPane().add(label);
		
		JButton btnNewButton_1_1 = new JButton("effect help");
		btnNewButton_1_1.addActionListener(new EffectHelpListener(this));
		btnNewButton_1_1.setBounds(6, 129, 141, 29);
		getContentPane().add(btnNewButton_1_1);
		
		JButton btnNewButton_1_1_1 = new JButton("反应速度测试");
		btnNewButton_1_1_1.addActionListener(new SpeedTestListener(this));
		btnNewButton_1_1_1.setBounds(6, 6, 141, 29);
		getContentPane().add(btnNewButton_1_1_1);
		
		JLabel lblNewLabel = new JLabel("已弃用功能");
		lblNewLabel.setOpaque(true);
		lblNewLabel.setBackground(Color.RED);
		lblNewLabel.setForeground(Color.WHITE);
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel.setBounds(377, 6, 149, 29);
		// The label takes the top cell of the right-hand column, where a button would otherwise
		// go.
		getContentPane().add(lblNewLabel);
		
		JButton button = new JButton("");
		button.addActionListener(new CloseDialogListener(this));
		button.setBounds(6, 170, 141, 29);
		getContentPane().add(button);
		
		JButton btnNewButton_3 = new JButton("添加测试块");
		btnNewButton_3.addActionListener(new AddTestBlockListener(this));
		btnNewButton_3.setBounds(159, 170, 206, 29);
		getContentPane().add(btnNewButton_3);
		FileUtil.centerOnScreen(this); 
	}

}
