/*
 * Builds a debug frame that shows live game state beside the game and redirects console output
 * into it. An InfoPannel on the left draws the scene and players from ShootGameSys. A
 * green-on-black text area below collects everything printed through System.print(String). A
 * tabbed pane on the right holds tool pages. Only the Buff page has working controls: it fills a
 * combo box from Buff.debuffTable, and its toggle button starts or stops a thread that keeps
 * rewriting a label with the hero's active debuffs.
 */
package com.brivavan.game.shoot.tools;

import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.sys.ShootGameSys;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class DebugWindow extends JFrame {

	private static final long serialVersionUID = -2652370585031469710L;

	private int botCount = 1;

	private JPanel contentPane;

	private JTextArea textPane;

	/**
	 * Create the frame.
	 */
	public DebugWindow() {
		// Closing this window ends the whole JVM, not just the frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 1024, 768);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout, every child must be placed with setBounds or it will not be visible.
		contentPane.setLayout(null);

		InfoPannel panel = new InfoPannel();
		panel.setShowInfo(true);
		panel.setBounds(10, 10, 600, 400);
		panel.setDisplayAIRoutingInfo(true);
		// Starts the panel's own repaint thread, so the map refreshes without any timer in this
		// frame.
		panel.startDraw();
		contentPane.add(panel);

		textPane = new JTextArea();
		textPane.setBackground(Color.black);
		textPane.setForeground(Color.green);
		ByteArrayOutputStream out = new ByteArrayOutputStream(0);
		// Replaces the process-wide standard output, so console prints anywhere in the game now
		// land in the text area. Only print(String) is overridden: each call prepends a line
		// break, so print("a") then print("b") shows "\r\na\r\nb".
		System.setOut(new PrintStream(out) {
			@Override
			public void print(String x) {
				textPane.append("\r\n");
				textPane.append(x);
			}
		});

		// The text area is wrapped in a scroll pane so that long logs can be scrolled within the
		// 988x300 region.
		JScrollPane scrollPane = new JScrollPane(textPane);
		scrollPane.setBounds(10, 420, 988, 300);
		textPane.setBounds(2, 2, 900, 300);
		contentPane.add(scrollPane);

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.SCROLL_TAB_LAYOUT);
		tabbedPane.setBounds(622, 10, 376, 400);
		contentPane.add(tabbedPane);

		JPanel routePanel = new JPanel();
		tabbedPane.addTab("地图寻路", null, routePanel, null);
		routePanel.setLayout(null);

		JLabel lblInfo = new JLabel("Info");
		lblInfo.setBounds(18, 9, 24, 15);
		lblInfo.setVerticalAlignment(JLabel.TOP);
		routePanel.add(lblInfo);

		JLabel lblInfo_1 = new JLabel("Info");
		lblInfo_1.setBounds(18, 34, 24, 15);
		lblInfo_1.setVerticalAlignment(JLabel.TOP);
		routePanel.add(lblInfo_1);

		JButton btnUpdateData = new JButton("更新数据");

		btnUpdateData.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		btnUpdateData.setBounds(18, 79, 157, 23);
		routePanel.add(btnUpdateData);

		JButton btnChannelData = new JButton("通路数据");
		btnChannelData.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		btnChannelData.setBounds(18, 112, 157, 23);
		routePanel.add(btnChannelData);

		JButton btnClearChannelData = new JButton("清理通路数据");
		btnClearChannelData.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		btnClearChannelData.setBounds(18, 145, 157, 23);
		routePanel.add(btnClearChannelData);

		JPanel buffPanel = new JPanel();
		tabbedPane.addTab("Buff测试", null, buffPanel, null);
		buffPanel.setLayout(null);

		// HTML markup lets a single JLabel show several lines; buffInfoUpdate replaces this
		// placeholder text.
		lblBuffStatus = new JLabel(
				"<html><body>test item<br>test item<body></html>");
		lblBuffStatus.setVerticalAlignment(JLabel.TOP);
		lblBuffStatus.setBounds(10, 10, 216, 257);
		buffPanel.add(lblBuffStatus);

		btnBuffMonitor = new JButton("更新数据");
		btnBuffMonitor.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The button toggles monitoring. Clearing the volatile flag makes the worker's
				// loop exit on its next check, and the button label switches back.
				if (buffMonRunning) {
					buffMonRunning = false;
					buffMonThread = null;
					btnBuffMonitor.setText("更新数据");
				} else {
					buffMonRunning = true;
					buffMonThread = new Thread(new Runnable() {

						public void run() {
							// Spins continuously while the flag is set, rebuilding the label text
							// on every pass with no pause between passes.
							while (buffMonRunning) {
								buffInfoUpdate();
							}
						}
					});
					buffMonThread.start();
					btnBuffMonitor.setText("停止更新");
				}
			}
		});
		btnBuffMonitor.setBounds(254, 8, 93, 23);
		buffPanel.add(btnBuffMonitor);

		JButton btnAddBuff = new JButton("为角色添加这个BUFF");
		btnAddBuff.setBounds(113, 277, 150, 21);
		buffPanel.add(btnAddBuff);

		cbBuffTable = new JComboBox();

		cbBuffTable.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				// Reacts only to SELECTED events, not DESELECTED, and does nothing when the first
				// entry is chosen.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					int index = cbBuffTable.getSelectedIndex();
					if (index != 0) {
						String text = cbBuffTable.getSelectedItem().toString();
					}
				}
			}
		});
		cbBuffTable.setBounds(10, 277, 93, 21);
		buffPanel.add(cbBuffTable);

		buffAttrTable = new JTable();
		buffAttrTable.setBounds(10, 308, 351, 53);
		buffPanel.add(buffAttrTable);

		JButton btnBuffRefresh = new JButton("刷新数据表");
		btnBuffRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Items are cleared first so that repeated clicks do not append duplicates. The
				// combo index then matches the debuffTable index.
				cbBuffTable.removeAllItems();
				for (int i = 0; i < Buff.debuffTable.length; i++) {
					cbBuffTable.addItem(Buff.debuffTable[i].name);
				}
			}
		});
		btnBuffRefresh.setBounds(268, 276, 93, 23);
		buffPanel.add(btnBuffRefresh);

		JPanel gunPositionPanel = new JPanel();

		tabbedPane.addTab("枪口位置调试", null, gunPositionPanel, null);
		gunPositionPanel.setLayout(null);

		lblGPDType = new JLabel("");
		lblGPDType.setBounds(10, 16, 201, 15);
		lblGPDType.setVerticalAlignment(JLabel.TOP);
		gunPositionPanel.add(lblGPDType);

		JPanel aiPanel = new JPanel();
		tabbedPane.addTab("AI行为", null, aiPanel, null);
		aiPanel.setLayout(null);
	}

	private int buffMonL;
	private JLabel lblBuffStatus;
	private volatile boolean buffMonRunning;
	private Thread buffMonThread;
	private JButton btnBuffMonitor;

	/**
	 * Rebuilds the buff label as an HTML list of the hero's debuffs, numbered from 1. A debuff
	 * that is on shows its remaining time as duration minus the time since it spawned. For
	 * example, a 5000 duration spawned 1200 ms ago shows 3800. A debuff that is off shows -1.
	 */
	private void buffInfoUpdate() {
		long c = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<body>");
		// Looks up the hero again on every iteration, and each entry is cast to DebuffItem so its
		// id can index debuffTable.
		for (int i = 0; i < ShootGameSys.instance.getHero().buff.size; i++) {
			Buff.DebuffItem d = (Buff.DebuffItem) ShootGameSys.instance.getHero().buff.get(i);
			sb.append(i + 1).append(".").append(Buff.debuffTable[d.id].name)
					.append(" 剩余时间"
							+ (d.on ? Buff.debuffTable[d.id].duration
									- (c - d.spawnTime) : -1L));
			sb.append("<br>");
		}
		sb.append("</body>");
		sb.append("</html>");
		lblBuffStatus.setText(sb.toString());
	}

	private JComboBox cbBuffTable;
	private JTable buffAttrTable;
	private JLabel lblGPDType;

}
