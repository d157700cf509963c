package RY3jni;

/**
 * 设备替身: U-KEY(RY3)加密锁接口。
 * 真实的 RY3jni 是加密锁厂商的本地库, 这里只留程序调用到的成员。
 */
public interface IRY3 {

	/**
	 * 查找插入的加密锁
	 * @return 找到的加密锁数量
	 */
	int find();
}
