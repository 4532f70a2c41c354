/*
 * Wraps the game server's remote operations as blocking request methods, each returning a Response
 * that pairs an integer status with an optional payload. Every request opens one connection
 * through the inherited NetClient helpers, writes the request, reads the reply and closes all
 * three handles in finally. Older calls exchange fixed-order DataOutputStream/DataInputStream
 * fields. The rest build a JSON object with JsonWriter, send it through EncrypAES.compressNEncrypt
 * and take "errcode" from the decrypted reply as the status. Replies feed shared static state
 * (Statics, NetCommand.myCommonUser, Profile.myprofile, DailyMission, Achievement, Activity,
 * Mails, EncrypAES.defaultKey), mostly through updateCommonDataIfNeed, and local failures surface
 * as status -100.
 */
package com.brivavan.user.client.fps;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.Achievement;
import com.brivavan.game.shoot.logic.biz.Activity;
import com.brivavan.game.shoot.logic.biz.DailyMission;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.Mails;
import com.brivavan.game.shoot.logic.biz.PVPLogic;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.logic.character.YouHero;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.user.EncrypAES;
import com.brivavan.user.NetClient;
import com.brivavan.user.entity.BroadcastBean;
import com.brivavan.user.entity.CommonUser;
import com.brivavan.user.entity.Mail;
import com.brivavan.user.entity.Statics;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public class CommonUserClient extends NetClient {

	int TYPE_LADDER = 0;// 获取天梯积分
	int TYPE_SCORE = 1;// 获取竞技场积分
	/**
	 * Command ids for CommonDo's cmdTypeId. CommonDo_Construct_JSON writes fields only for 3, 4,
	 * 5, 6, 9, 10, 11 and 12, and just logs for 2. Any other id, such as 1, sends an empty JSON
	 * object.
	 */
	public static final int COMMON_DO_TYPE_CHECKSUM = 1;
	public static final int COMMON_DO_TYPE_REQUEST_SERVER_LIST = 2;
	public static final int COMMON_DO_TYPE_SERVER_LOGIN = 3;
	public static final int COMMON_DO_TYPE_REGIST_ACCOUNT = 4;
	public static final int COMMON_DO_TYPE_REQUEST_ALIPAY_TRADENO = 5;
	public static final int COMMON_DO_TYPE_CHECK_ALIPAY_STATUS = 6;
	public static final int COMMON_DO_TYPE_REQUEST_QQGROUP_KEY = 9;
	public static final int COMMON_DO_TYPE_CHANNEL_LOGIN = 10;
	public static final int COMMON_DO_TYPE_REQUEST_PVP = 11;
	public static final int COMMON_DO_TYPE_ADDDIAMOND = 12;

	/**
	 * Result holder returned by every request method. status is the server's code, or -100 when
	 * the local exchange threw. arg's runtime type depends on the method: CommonUser,
	 * CommonUser[], byte[], ArrayList<BroadcastBean>, JsonValue or null, so callers must cast to
	 * match the method they called.
	 */
	public static class Response {
		public Response(int status, Object arg) {
			this.status = status;
			this.arg = arg;
		}

		public int status;
		public Object arg;
	}

	public CommonUserClient(int serverId) {
		super(serverId);
	}

	/**
	 * Binary call on endpoint index 0. It sends session as writeUTF (2-byte length, then modified
	 * UTF-8) followed by two 4-byte big-endian ints, and reads back a single status int. The
	 * server must read the fields in exactly this order, so reordering the writes breaks the
	 * exchange.
	 */
	public Response uploadFightRankResult(String session, int winner_id, int loser_id) {
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(0));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(winner_id);
			dou.writeInt(loser_id);
			// The request bytes must be flushed before the input stream is opened and readInt
			// blocks for the reply.
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
		}
		catch (IOException e) {
			e.printStackTrace();
			// Any IOException becomes -100. This includes a session whose UTF encoding exceeds
			// 65535 bytes, which writeUTF rejects, and a reply cut short, which makes readInt
			// throw EOFException. Callers therefore cannot tell a network failure from an encoding
			// failure.
			status = -100;
		}
		finally {
			// Runs on both success and failure. Handles not yet assigned when an exception hit are
			// passed to close as null.
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, null);
	}

	/**
	 * Same shape as uploadFightRankResult, on endpoint 8. win goes out as a single byte from
	 * writeBoolean (1 or 0).
	 */
	public Response uploadScoreRankResult(String session, int user_id, boolean win) {
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(8));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(user_id);
			dou.writeBoolean(win);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, null);
	}

	/**
	 * Account registration on endpoint 3. The status is read first, and only on 0 does a
	 * CommonUser follow in the stream, so the returned arg is null for every non-zero status.
	 */
	public Response register(String user_account, String user_password, String user_nick, int user_avatar) {
		CommonUser user = null;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(3));
			dou = getDataOutputStream(conn);
			dou.writeUTF(user_account);
			dou.writeUTF(user_password);
			dou.writeUTF(user_nick);
			dou.writeInt(user_avatar);
			// A channel id is always written so the server sees a fixed five-field layout.
			// Non-channel builds send 0 in that slot.
			if (ChannelWork.isChannel()) {
				dou.writeInt(ChannelWork.getChannelId());
			}
			else {
				dou.writeInt(0);
			}
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				user = new CommonUser();
				user.read(din);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, user);
	}

	/**
	 * Registration without account or password on endpoint 15. Its reply layout matches register:
	 * a status, then a CommonUser only when the status is 0.
	 */
	public Response autoRegister(String user_nick, int user_avatar) {
		CommonUser user = null;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(15));
			dou = getDataOutputStream(conn);
			dou.writeUTF(user_nick);
			dou.writeInt(user_avatar);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				user = new CommonUser();
				user.read(din);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, user);
	}

	/**
	 * Login on endpoint 2. After a 0 status the stream holds, in order, a CommonUser, the server
	 * time as a long, an ignored int and the weekly reward table. Each read depends on the
	 * previous one having consumed exactly its bytes.
	 */
	public Response login(String user_account, String user_password) {
		CommonUser user = null;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(2));
			dou = getDataOutputStream(conn);
			dou.writeUTF(user_account);
			dou.writeUTF(user_password);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				user = new CommonUser();
				user.read(din);
				// 服务器时间
				long time = din.readLong();
				ShootGame.log("NET", "服务器时间：" + time);
				// This int is read only to advance past its four bytes so the reward count that
				// follows lines up.
				din.readInt();
				// 每周奖励
				int rewardSize = din.readInt();
				// The server time is stored as the last login time in shared Statics, and it is
				// overwritten on every successful login.
				Statics.lastLoginTime = time;
				// Both arrays are replaced, not merged. For example, rewardSize 2 reads rank0,
				// reward0, rank1, reward1, giving weeklyRanks {rank0, rank1} and weeklyRewards
				// {reward0, reward1}. A count of 0 leaves two empty arrays.
				Statics.weeklyRanks = new int[rewardSize];
				Statics.weeklyRewards = new int[rewardSize];
				for (int i = 0; i < rewardSize; i++) {
					Statics.weeklyRanks[i] = din.readInt();
					Statics.weeklyRewards[i] = din.readInt();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, user);
	}

	/**
	 * Fetches users between two score ranks on endpoint 10. On a non-zero status the returned arg
	 * is null, not an empty array, unlike getPlayerListToFight and getLadderUserList.
	 */
	public Response getUserListBetweenScoreRank(String session, int user_id, int upper_rank, int lower_rank, int sum) {
		CommonUser[] users = null;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(10));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(user_id);
			dou.writeInt(upper_rank);
			dou.writeInt(lower_rank);
			dou.writeInt(sum);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				// The server sends a count and then that many CommonUser records. A read failure
				// mid-loop discards the partial array, because status becomes -100 and users is
				// still returned, half filled.
				int size = din.readInt();
				users = new CommonUser[size];
				for (int i = 0; i < users.length; i++) {
					users[i] = new CommonUser();
					users[i].read(din);
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, users);
	}

	/**
	 * Sends a currency and experience update on endpoint 4. Only a status comes back, so local
	 * values are not refreshed from the server here.
	 */
	public Response updateUserInfo(String session, int user_id, int coin, int crystal, int user_exp) {
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(4));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(user_id);
			dou.writeInt(coin);
			dou.writeInt(crystal);
			dou.writeInt(user_exp);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, null);
	}

	/**
	 * Fetches fight opponents on endpoint 16. A non-zero status yields an empty array, so callers
	 * can iterate without a null check; after an IOException, however, users stays null.
	 */
	public Response getPlayerListToFight(String session, int userId) {
		CommonUser[] users = null;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(16));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(userId);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				int len = din.readInt();
				users = new CommonUser[len];
				for (int i = 0; i < users.length; i++) {
					users[i] = new CommonUser();
					users[i].read(din);
				}
			} else {
				users = new CommonUser[0];
			}
		} catch (IOException e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, users);
	}

	/** 得到天梯用户列表 **/
	public Response getLadderUserList(String session, int from_rank, int sum) {
		// Ladder list on endpoint 6, starting at from_rank for up to sum entries as the server
		// decides. A non-zero status returns an empty array; an IOException returns null.
		CommonUser[] users = null;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(6));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(from_rank);
			dou.writeInt(sum);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				int len = din.readInt();
				users = new CommonUser[len];
				for (int i = 0; i < users.length; i++) {
					users[i] = new CommonUser();
					users[i].read(din);
				}
			} else {
				users = new CommonUser[0];
			}
		} catch (IOException e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, users);
	}

	/** 得到比自己胜利场次多 的用户列表 **/
	public Response getScoreUserList(String session, int type, int from_win_sum, int sum) {
		// Score-based list on endpoint 7. type is passed through unchanged. A non-zero status
		// leaves users null.
		CommonUser[] users = null;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(7));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(type);
			dou.writeInt(from_win_sum);
			dou.writeInt(sum);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				int len = din.readInt();
				users = new CommonUser[len];
				for (int i = 0; i < users.length; i++) {
					users[i] = new CommonUser();
					users[i].read(din);
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, users);
	}

	/**
	 * type { 0:历史竞技排行，根据个人名次，显示列表。<br />
	 * 1:本周竞技排行，根据个人名次，显示列表。<br />
	 * 2:本月竞技排行，根据个人名次，显示列表。<br />
	 * }
	 *  **/
	public Response getTopNScoreUserList(String session, int type, int from_rank, int sum) {
		// Top-N list on endpoint 9. Besides the page of users, the reply carries the caller's own
		// rank and win/lose counts for the period chosen by type, and these are written into
		// NetCommand.myCommonUser.
		CommonUser[] users = null;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(9));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(type);
			dou.writeInt(from_rank);
			dou.writeInt(sum);
			// The current user's id is read from NetCommand.myCommonUser, which must be non-null.
			// A null there throws an exception this method does not catch, since the catch only
			// covers IOException.
			dou.writeInt(NetCommand.myCommonUser.user_id);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				int len = din.readInt();
				users = new CommonUser[len];
				for (int i = 0; i < users.length; i++) {
					users[i] = new CommonUser();
					users[i].read(din);
				}
			}
			// These trailing reads run regardless of status. For type 1 the three ints go into the
			// weekly fields; for types outside 0..2 nothing more is read. If the server sent
			// nothing after a failure status, the read throws and the status becomes -100.
			switch (type) {
			case 0:
				NetCommand.myCommonUser.score_rank = din.readInt();
				NetCommand.myCommonUser.win_sum = din.readInt();
				NetCommand.myCommonUser.lose_sum = din.readInt();
				break;
			case 1:
				NetCommand.myCommonUser.score_rank_week = din.readInt();
				NetCommand.myCommonUser.win_week = din.readInt();
				NetCommand.myCommonUser.lose_week = din.readInt();
				break;
			case 2:
				NetCommand.myCommonUser.score_rank_month = din.readInt();
				NetCommand.myCommonUser.win_month = din.readInt();
				NetCommand.myCommonUser.lose_month = din.readInt();
				break;
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, users);
	}

	/**
	 * Downloads the saved archive blob on endpoint 1. The reply is a length int followed by that
	 * many raw bytes.
	 */
	public Response getArchive(String session, int user_id) {
		byte[] data = null;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(1));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(user_id);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				int len = din.readInt();
				// readFully blocks until len bytes arrive, or throws EOFException if the stream
				// ends first, which turns into -100. A length of 0 yields an empty array.
				data = new byte[len];
				din.readFully(data);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, data);
	}

	/**
	 * Uploads currencies, experience and the archive blob on endpoint 5. data must be non-null,
	 * because data.length is read and a NullPointerException is not caught here.
	 */
	public Response uploadArchive(String session, int user_id, int coin, int crystal, int user_exp, byte[] data) {
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(5));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(user_id);
			dou.writeInt(coin);
			dou.writeInt(crystal);
			dou.writeInt(user_exp);
			// A length prefix lets the server know how many raw bytes follow. For a 300-byte
			// archive this writes the int 300 and then 300 bytes.
			dou.writeInt(data.length);
			dou.write(data);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, null);
	}

	/** 发布广播 **/
	public Response sendBroadCast(String session, String content) {
		// Posts broadcast text on endpoint 11. Both session and content go out as writeUTF, so
		// content is limited to 65535 encoded bytes.
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(11));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeUTF(content);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
		} catch (IOException e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, null);
	}

	/** 获得广播内容 **/
	public Response getBroadCast(String session, int userId) {
		// The list is created before the request, so the returned arg is never null. It is empty
		// on failure, and it keeps any beans already read if an IOException interrupts the loop.
		ArrayList<BroadcastBean> beans = new ArrayList<BroadcastBean>();
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(12));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(userId);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				int size = din.readInt();
				for (int i = 0; i < size; i++) {
					BroadcastBean bean = new BroadcastBean();
					bean.read(din);
					beans.add(bean);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, beans);
	}

	/** 签到 */
	public Response checkIn(String session, int userId, int type, int dayOfMonth) {
		// Check-in on endpoint 14 with a type and day of month. On status 0 the server returns the
		// updated CommonUser, otherwise null.
		CommonUser user = null;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(14));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(userId);
			dou.writeInt(type);
			dou.writeInt(dayOfMonth);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				user = new CommonUser();
				user.read(din);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, user);
	}

	/** 修改用户名密码 **/
	public Response changeAccount(String session, int user_id, String new_acount, String new_password) {
		// Changes the account name and password on endpoint 13. Only a status is returned, and
		// nothing local is updated.
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(13));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(user_id);
			dou.writeUTF(new_acount);
			dou.writeUTF(new_password);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
		}
		catch (IOException e) {
			e.printStackTrace();
			status = -100;
		}
		finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, null);
	}

	/** 发邮件 **/
	public Response sendMail(Mail mail) {
		// The request body is produced entirely by mail.write, so the field layout is whatever
		// Mail defines. There is no separate session field here.
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(18));
			dou = getDataOutputStream(conn);
			mail.write(dou);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
		} catch (IOException e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, null);
	}

	/** 更新邮件状态 **/
	public Response updateMailStatus(String session, String uuid, int mail_status) {
		// Sets a mail's status by its uuid string on endpoint 22.
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(22));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeUTF(uuid);
			dou.writeInt(mail_status);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
		} catch (IOException e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, null);
	}

	/** 心跳维持 **/
	public Response beat(String session, int user_id) {
		// Keep-alive on endpoint 19. Success is only logged, and no state changes.
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(19));
			dou = getDataOutputStream(conn);
			dou.writeUTF(session);
			dou.writeInt(user_id);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
			if (status == 0) {
				ShootGame.log("NET", "心跳完成");
			}
		} catch (IOException e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, null);
	}

	/** 每日任务 **/
	public Response getDailyMission(String session, int cmdType, int user_id, int mission_id) {
		// First of the JSON calls, on endpoint 21. The request object is serialized into memory,
		// compressed and encrypted, and written as one body. The reply is decrypted to a string,
		// parsed, and its errcode becomes the status. Every later JSON method repeats these steps,
		// and the whole parsed reply is returned as arg.
		JsonValue data = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(21));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("typeId").value(cmdType);
				jw.name("userId").value(user_id);
				jw.name("missionId").value(mission_id);
				jw.pop();
				// OutputStreamWriter buffers characters. Without this flush, baos could still be
				// empty or truncated when it is handed to compressNEncrypt.
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			// If compressNEncrypt returns null, the connection is flushed with an empty body and
			// the reply is still read.
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			// If decompressNDecrypt yields null, status keeps its initial 0 and data stays null,
			// so the Response reports 0 with no payload.
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				data = jr.parse(dataStr);
				// A reply without errcode makes getInt throw. Because this method catches
				// Exception rather than only IOException, that also becomes -100.
				status = data.getInt("errcode");

				// Applies any equip, userInfo, mission, archieve, activity or level sections in
				// the reply to the shared game state.
				updateCommonDataIfNeed(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, data);

	}

	/** 成就 **/
	public Response getAchievement(String session, int cmdType, int user_id, int achievement_id) {
		// Achievement call on endpoint 24. The request key is spelled "archieve" to match the
		// server. The returned arg is only the "archieve" subtree, not the whole reply.
		JsonValue adata = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(24));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("typeId").value(cmdType);
				jw.name("userId").value(user_id);
				jw.name("archieveId").value(achievement_id);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				JsonValue j = jr.parse(dataStr);
				status = j.getInt("errcode");
				adata = j.get("archieve");
				// For cmdType 0 with a real archieve value, the achievement state is rebuilt
				// through init. Every other case goes to updateCommonDataIfNeed, which applies
				// archieve via Achievement.update when present.
				if (cmdType == 0 && adata != null && !adata.isNull()) {
					Achievement.init(adata);

				} else {
					updateCommonDataIfNeed(j);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, adata);
	}

	/** 获取关卡进度 **/
	public Response getLevel(String session, int user_id) {

		// Reads level progress on endpoint 25. Any "level" section in the reply reaches
		// Profile.myprofile through updateCommonDataIfNeed.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(25));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);
	}

	/** 处理装备购买 **/
	public Response BuyEquip(String session, int user_id, int equipId, int equipType, int amount) {
		// Purchase on endpoint 26. amount is sent under the key "count", and inventory or currency
		// changes come back through updateCommonDataIfNeed.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(26));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.name("equipId").value(equipId);
				jw.name("equipType").value(equipType);
				jw.name("count").value(amount);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);
	}

	/** 处理装备强化 **/
	public Response Strengthen(String session, int user_id, int equipId, int type) {
		// Strengthen request on endpoint 27 with an equip id and a type passed through unchanged.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(27));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.name("equipId").value(equipId);
				jw.name("type").value(type);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** 获取装备 **/
	public Response GetEquip(String session, int user_id, int cmdType, int equipId, int equipType) {
		// Equipment query or action on endpoint 28. cmdType is sent as "type".
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(28));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.name("type").value(cmdType);
				// equipId and equipType are only included when cmdType is 2, so for other types
				// those arguments are ignored.
				if (cmdType == 2) {
					jw.name("equipId").value(equipId);
					jw.name("equipType").value(equipType);
				}
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** 关卡结束通知 ***/
	public Response LevelEnd(String session, int user_id, int levelId, boolean isWin, GameBiz.StaticsBean d) {
		// Reports a finished level on endpoint 29. isWin goes out as 1 or 0, not as a JSON
		// boolean.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(29));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("isWin").value(isWin ? 1 : 0);
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.name("levelId").value(levelId);
				// The statistics bean adds its own fields into the open object, so it must run
				// before pop closes that object.
				d.updateJSON(jw);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** 签到，领取奖励 ***/
	public Response checkInA(String session, int userId, int cmdType, int giftday) {
		// Check-in reward call on endpoint 30. giftday is only sent when cmdType is 1.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(30));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(userId);
				jw.name("type").value(cmdType);
				if (cmdType == 1) {
					jw.name("giftday").value(giftday);
				}
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** 比赛请求 **/
	public Response GetMatch(String session, int user_id, int cmdType) {
		// Match request on endpoint 31. cmdType is sent as "type", and the response is applied
		// through updateCommonDataIfNeed.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(31));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.name("type").value(cmdType);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** 比赛结束通知 ***/
	public Response MatchEnd(String session, int user_id, boolean isWin, int star, GameBiz.StaticsBean db) {
		// Reports a finished match on endpoint 32 with win flag, star count, two average levels,
		// an optional room id and the statistics bean.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(32));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("isWin").value(isWin ? 1 : 0);
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.name("star").value(star);

				// With isPVP set, the averages are computed from the configured heroes. Otherwise
				// the values already stored in PVPLogic are sent.
				if (ShootGameSys.instance.gameConfig.isPVP) {
					ShootGameSys.GameConfig gameConfig = ShootGameSys.instance.gameConfig;
					int dlv = 0;
					int mlv = 0;
					// The "m" side always counts the current level as one entry, so mnum starts at
					// 1 and grows for a2 and a3. On the "d" side, dnum also starts at 1, but only
					// b2 and b3 increment it.
					int dnum = 1;
					int mnum = 1;
					mlv += GameBiz.getCurrentLevel();// 当前关卡
					if (gameConfig.a2 != null) {
						mlv += ((YouHero) gameConfig.a2).level;
						mnum++;
					}
					if (gameConfig.a3 != null) {
						mlv += ((YouHero) gameConfig.a3).level;
						mnum++;
					}
					if (gameConfig.b1 != null) {
						// Non-null a2/a3/b1/b2/b3 entries are cast to YouHero, so any other type
						// stored there throws and the request ends as -100.
						dlv += ((YouHero) gameConfig.b1).level;
					}
					if (gameConfig.b2 != null) {
						dlv += ((YouHero) gameConfig.b2).level;
						dnum++;
					}
					if (gameConfig.b3 != null) {
						dlv += ((YouHero) gameConfig.b3).level;
						dnum++;
					}

					// Integer division truncates. For example, current level 5 and a2 level 8 with
					// a3 null give mlv 13 and mnum 2, so averageLvm is 6. b1 level 4 and b2 level
					// 6 give dlv 10 and dnum 2, so averageLvd is 5.
					jw.name("averageLvd").value(dlv / dnum);
					jw.name("averageLvm").value(mlv / mnum);

				} else {
					jw.name("averageLvd").value(PVPLogic.AverageLevelD);
					jw.name("averageLvm").value(PVPLogic.AverageLevelM);
				}
				// roomId is only written when isPVPMode is set, a separate flag from the isPVP
				// checked above.
				if (ShootGameSys.instance.gameConfig.isPVPMode)
					jw.name("roomId").value(ShootGameSys.instance.gameConfig.roomId);
				db.updateJSON(jw);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				// The raw reply is logged before errcode is read.
				if (response != null)
					ShootGame.log("NET", response.toString());

				status = response.getInt("errcode");
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** 充值通知 ***/
	public Response RMBPay(String session, int user_id, int payId) {
		// Payment notice on endpoint 34 carrying a payId. Resulting currency or item changes
		// arrive via updateCommonDataIfNeed.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(34));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.name("payId").value(payId);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** 获取活动 ***/
	public Response getActivity(String session, int user_id, int cmdType, int activityId) {
		// Activity call on endpoint 35. cmdType 0 is treated as a full load, and other types act
		// on one activity.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(35));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.name("typeId").value(cmdType);
				// activityId is omitted for cmdType 0, matching the full-load case below.
				if (cmdType != 0) {
					jw.name("activityId").value(activityId);
				}
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");

				JsonValue activity = response.get("activity");

				// For cmdType 0, a present activity section replaces the activity state through
				// init, and nothing else in the reply is applied. Other types go through
				// updateCommonDataIfNeed, which calls Activity.update instead.
				if (cmdType == 0) {
					if (activity != null)
						Activity.init(activity);
				} else {
					updateCommonDataIfNeed(response);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** 进入主界面时验证 ***/
	public Response GetInterfaceNew(String session, int user_id) {
		// Check made on entering the main screen, on endpoint 36. It only refreshes the
		// online-award state in Activity.ONLAward and does not call updateCommonDataIfNeed.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(36));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				// The award fields are read before errcode, so a malformed onlineAward object
				// throws first and the status becomes -100.
				if (response.has("onlineAward")) {
					JsonValue j = response.get("onlineAward");
					Activity.ONLAward.id = j.getInt("activityId");
					Activity.ONLAward.time = j.getLong("time");
					// Local receipt time, stored next to the server-sent time so later code can
					// measure elapsed time against this device's clock.
					Activity.ONLAward.timeStamp = System.currentTimeMillis();
					Activity.ONLAward.awdStr = j.getString("award");
				} else {
					// Without onlineAward, id -1 and a null awdStr mark that no award is
					// available. time and timeStamp keep their previous values.
					Activity.ONLAward.id = -1;
					Activity.ONLAward.awdStr = null;
				}
				status = response.getInt("errcode");
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** 获取公告 ***/
	public Response GetNotice(String session, int user_id) {
		// Notice fetch on endpoint 38. The parsed reply is returned untouched, and no shared state
		// is updated.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(38));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/**
	 * 更新用户可用时间
	 */
	public Response updateUserAvailableTime(String user_account, long time) {

		// Binary call on endpoint 23 keyed by account name rather than session. The long time is
		// sent with writeLong as 8 big-endian bytes.
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		int status;
		try {
			conn = connect(getServerUrl(23));
			dou = getDataOutputStream(conn);
			dou.writeUTF(user_account);
			dou.writeLong(time);
			dou.flush();
			din = getDataInputStream(conn);
			status = din.readInt();
		} catch (IOException e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new Response(status, null);

	}

	/**
	 * Applies each recognized section of a reply to shared state, in a fixed order: equip,
	 * userInfo, mission, archieve, activity, level. Missing keys are skipped, so a reply with none
	 * of them changes nothing. Profile.myprofile must be non-null whenever equip, userInfo or
	 * level is present.
	 */
	public void updateCommonDataIfNeed(JsonValue j) {
		if (j.has("equip")) {
			JsonValue edata = j.get("equip");
			Profile.myprofile.updateItemOwingFromJson(edata);
		}

		if (j.has("userInfo")) {
			JsonValue u = j.get("userInfo");
			Profile.myprofile.updateFromJson(u);
		}

		if (j.has("mission")) {
			DailyMission.update(j.get("mission"));
		}

		if (j.has("archieve")) {
			Achievement.update(j.get("archieve"));
		}

		if (j.has("activity")) {
			Activity.update(j.get("activity"));
		}

		if (j.has("level")) {
			Profile.myprofile.updateSingleLevelRank(j.get("level"));
		}

	}

	private void test() {
	}

	/** 设置用户信息（头像、引导、电话） **/
	public Response setUserInfo(String session, int user_id, int type, long value) {
		// Sets one profile attribute on endpoint 33, selected by type. Only the icon is written
		// back locally from the reply.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(33));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				// Type 0 sends value truncated to int as "icon", and types 1 and 2 send the full
				// long. Any other type sends only session and userId.
				switch (type) {
				case 0:
					jw.name("icon").value((int) value);
					break;
				case 1:
					jw.name("guide").value(value);
					break;
				case 2:
					jw.name("tel").value(value);
					break;
				}
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				// Only userInfo.icon is copied into Profile.myprofile. Other userInfo fields in
				// this reply are not applied, because updateCommonDataIfNeed is not called here.
				if (response.has("userInfo"))
					if (response.get("userInfo").has("icon")) {
						Profile.myprofile.icon = response.get("userInfo").getInt("icon");
					}
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** CDKEY ***/
	public Response UserCDKEy(String session, int user_id, String cdkey) {
		// Redeems a key on endpoint 37, sending the channel id as platform_id. Rewards come back
		// through updateCommonDataIfNeed.
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(37));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.name("CDKEY").value(cdkey);
				jw.name("platform_id").value(ChannelWork.getChannelId());
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/**
	 * Mail call on endpoint 17. mailId is only sent when commandTypeId is 2.
	 */
	public Response GetMails(String session, int user_id, int commandTypeId, int mailId) {
		JsonValue response = null;
		int status = 0;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(17));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				jw.name("session").value(session);
				jw.name("userId").value(user_id);
				jw.name("type").value(commandTypeId);
				if (commandTypeId == 2) {
					jw.name("mailId").value(mailId);
				}
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 加密处理
			byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
			if (compressNEncrypt != null) {
				dou.write(compressNEncrypt);
			}
			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			String dataStr = EncrypAES.decompressNDecrypt(din);
			if (dataStr != null) {
				JsonReader jr = new JsonReader();
				response = jr.parse(dataStr);
				status = response.getInt("errcode");
				// A present mails list rebuilds the mailbox through Mails.init before the generic
				// sections are applied.
				if (response.has("mails")) {
					JsonValue maillist = response.get("mails");
					Mails.init(maillist);
				}
				updateCommonDataIfNeed(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	/** 通用请求 **/
	public Response CommonDo(int cmdTypeId, String[] params) {
		// Multiplexed call on endpoint 39. It writes the command id as a raw int, then the JSON
		// body, encrypted or plain. The reply is read in the same mode, then passed to
		// CommonDo_ProcessCommnad for side effects. params is read by position, and its required
		// length depends on the command.
		JsonValue response = null;
		int status;
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(getServerUrl(39));
			dou = getDataOutputStream(conn);
			// 拼装请求参数
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			try {
				jw.object();
				// An ArrayIndexOutOfBoundsException from too few params escapes the inner
				// IOException catch but is caught by the outer one, so the call returns -100.
				CommonDo_Construct_JSON(cmdTypeId, params, jw);
				jw.pop();
				jw.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			// Commands 3, 4, 8, 9 and 10 travel as plain text in both directions. Every other id
			// is compressed and encrypted. Id 8 is in this set although CommonDo_Construct_JSON
			// writes no fields for it.
			boolean needEncrypt = (cmdTypeId == 3 || cmdTypeId == 4 || cmdTypeId == 9 || cmdTypeId == 8 || cmdTypeId == 10) ? false : true;// 初始化连接登录、注册不需要加密、获取key
			// The command id goes out unencrypted as 4 big-endian bytes ahead of the body, so the
			// server can choose the decoding before reading further.
			dou.writeInt(cmdTypeId);
			if (needEncrypt) {
				// 加密处理
				byte[] compressNEncrypt = EncrypAES.compressNEncrypt(baos);
				if (compressNEncrypt != null) {
					dou.write(compressNEncrypt);
				}
			} else {
				// The plain path writes the JSON text as UTF-8 bytes with no length prefix. For
				// command 3 this is just the account and password object.
				dou.write(baos.toString().getBytes("UTF-8"));
			}

			// 发送请求体
			dou.flush();
			// 获取服务器返回消息
			din = getDataInputStream(conn);
			JsonReader jr = new JsonReader();
			if (needEncrypt) {
				String dataStr = EncrypAES.decompressNDecrypt(din);
				if (dataStr != null) {
					response = jr.parse(dataStr);
				}
			} else {
				// On the plain path, the reply stream is parsed directly as JSON text.
				response = jr.parse(din);
			}
			// On the encrypted path a null from decompressNDecrypt leaves response null, and
			// reading errcode then throws, giving -100.
			status = response.getInt("errcode");
			CommonDo_ProcessCommnad(cmdTypeId, status, response);

		} catch (Exception e) {
			e.printStackTrace();
			status = -100;
		} finally {
			close(conn);
			close(dou);
			close(din);
		}

		return new Response(status, response);

	}

	// 处理服务器返回的命令
	private void CommonDo_ProcessCommnad(int cmdTypeId, int status, JsonValue response) {
		// Any non-zero status is first reported through NetCommand.processError, for every
		// command, before the per-command handling below.
		if (status != 0) {
			NetCommand.processError(status);
		}

		switch (cmdTypeId) {
		// Commands 3 and 4 are the only places in this class that assign EncrypAES.defaultKey, and
		// they do so only on success.
		case 3:
			if (status == 0) {
				EncrypAES.defaultKey = response.getString("key");
			}
			break;
		case 4:
			if (status == 0) {
				EncrypAES.defaultKey = response.getString("key");
			}
			break;
		// Commands 6 and 12 apply the reply's sections even when status is non-zero.
		case 6:// 支付宝
		case 12:// diamond
			updateCommonDataIfNeed(response);
			break;
		}
	}

	/**
	 * Writes the per-command fields into the already opened object. params entries are passed to
	 * JsonWriter as String objects, so ids such as userId are sent as strings here, not ints.
	 */
	private void CommonDo_Construct_JSON(int cmdTypeId, String[] params, JsonWriter jw) throws IOException {
		switch (cmdTypeId) {
		// Command 2 only logs, so the body is an empty object.
		case 2:
			ShootGame.log("NET", "CommonDo:get_serverlist");
			break;
		case 3:
			ShootGame.log("NET", "CommonDo:account_login");
			jw.name("account").value(params[0]);
			jw.name("password").value(params[1]);
			break;
		case 4:
			ShootGame.log("NET", "CommonDo:account_regist");
			jw.name("account").value(params[0]);
			jw.name("password").value(params[1]);
			break;
		// Payment trade request: userId comes from params[0]. Id and price from params[1] and
		// params[2] are added only when the channel id is 7.
		case 5:
			jw.name("platform_id").value(ChannelWork.getChannelId());
			jw.name("userId").value(params[0]);
			if (ChannelWork.getChannelId() == 7) {
				jw.name("id").value(params[1]);
				jw.name("price").value(params[2]);
			}
			break;
		case 6:
			// For channel 8, params must hold at least 12 entries in the order listed, with userId
			// last. tradeId is sent as an empty string.
			if(ChannelWork.getChannelId()==8){
				jw.name("tradeId").value("");
				jw.name("appid").value(params[0]);
				jw.name("appkey").value(params[1]);
				jw.name("openid").value(params[2]);
				jw.name("openkey").value(params[3]);
				jw.name("pay_token").value(params[4]);
				jw.name("pf").value(params[5]);
				jw.name("pfkey").value(params[6]);
				jw.name("amt").value(params[7]);
				jw.name("gift").value(params[8]);
				jw.name("sessionId").value(params[9]);
				jw.name("sessionType").value(params[10]);
				jw.name("userId").value(params[11]);
				jw.name("platform_id").value(ChannelWork.getChannelId());
			}else{
				// For all other channels, params[0] is the trade id and params[1] the user.
				// Channel 7 additionally needs params[2] to params[4].
				jw.name("tradeId").value(params[0]);
				jw.name("userId").value(params[1]);
				jw.name("platform_id").value(ChannelWork.getChannelId());
				if (ChannelWork.getChannelId() == 7) {
					jw.name("signedData").value(params[2]);
					jw.name("signature").value(params[3]);
					jw.name("sku").value(params[4]);
				}

			}
			break;
		case 9:// qq
			jw.name("userId").value(params[0]);
			break;
		// Channel login. params[0] is the platform id as a string, compared against "1", "2", "3",
		// "4", "5" and "8". Each match writes its own extra fields and breaks out of the switch,
		// and an unmatched id sends only platform.
		case 10:
			// 渠道登录，params[0] 为渠道id
			System.err.println("渠道id：" + params[0]);
			jw.name("platform").value(params[0]);
			// For example, params {"3","tok","u1"} matches this third test and sends platform "3",
			// token "tok" and uid "u1".
			if (String.valueOf(1).equals(params[0])) {
				jw.name("token").value(params[1]);
				break;
			}
			if (String.valueOf(2).equals(params[0])) {
				jw.name("sid").value(params[1]);
				break;
			}
			if (String.valueOf(3).equals(params[0])) {
				jw.name("token").value(params[1]);
				jw.name("uid").value(params[2]);
				break;
			}
			if (String.valueOf(4).equals(params[0])) {
				jw.name("token").value(params[1]);
				break;
			}
			if (String.valueOf(5).equals(params[0])) {
				jw.name("token").value(params[1]);
				jw.name("umid").value(params[2]);
				break;
			}
			if (String.valueOf(8).equals(params[0])) {
				jw.name("appid").value(params[1]);
				jw.name("appkey").value(params[2]);
				jw.name("openid").value(params[3]);
				jw.name("openkey").value(params[4]);
				jw.name("refkey").value(params[5]);
				jw.name("logintype").value(params[6]);
			}
			break;
		// Command 11 ignores params and takes the session from NetCommand.myCommonUser, which must
		// be non-null.
		case 11:
			jw.name("session").value(NetCommand.myCommonUser.session);
			jw.name("platform_id").value(ChannelWork.getChannelId());
			break;
		// params[0] is the user id and params[1] the diamond amount, both sent as strings.
		case 12:
			jw.name("userId").value(params[0]);
			jw.name("diamond").value(params[1]);
			jw.name("platform_id").value(ChannelWork.getChannelId());
			break;
		}
	}
}
