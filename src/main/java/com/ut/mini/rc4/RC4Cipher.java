/*
 * Implements the RC4 stream cipher: encrypt builds a new state from the key string, then crypt
 * XORs the keystream into the data. Because each call starts from a new state, calling encrypt
 * again with the same key restores the original bytes.
 */
package com.ut.mini.rc4;

public class RC4Cipher {
	
	/**
	 * 数据流与Key
	 */
	public static byte[] encrypt(byte[] pData, String pPrivateKey){
		// A missing data array or key gives null, not an exception.
		if(pData == null || pPrivateKey == null){
			return null;
		}
		// 根据密钥创建RC4状态
		RC4State lRC4Key = RC4Cipher.createState(pPrivateKey);
		// createState returns null for an empty key, so encrypt returns null as well.
		if(lRC4Key != null){
			return RC4Cipher.crypt(pData, lRC4Key);
		}
		return null;
	}
	
	/********************************************************** 
	 * 
	 * 方法说明：利用密钥生成RC4状态 
	 *@param pPrivateKey 加密密钥 
	 *@return 若密钥有问题，则返回NULL值，否则返回初始化后的状态 
	 ***********************************************************/
	private static RC4State createState(String pPrivateKey) {
		int j=0;
		int keyPos=0;
		if (pPrivateKey==null)
			return null;
		RC4State state = new RC4State();
		// 赋初值
		for (int i = 0; i < RC4State.SIZE; i++)
			state.kr[i] = i;
		state.posX = state.posY = 0;
		try {
			for (int i = 0; i < RC4State.SIZE; i++) {
				// Key characters repeat in turn; with key "ab" the loop uses 'a', 'b', 'a' and so
				// on, and chars above 255 are added whole before the modulo.
				j = (pPrivateKey.charAt(keyPos) + state.kr[i] + j) % RC4State.SIZE;
				int t = state.kr[i];
				state.kr[i] = state.kr[j];
				state.kr[j] = t;
				keyPos = (keyPos + 1) % pPrivateKey.length();
			}
		} catch (Exception e) {
			// An empty key makes charAt(0) throw, which is caught here.
			return null;
		}
		return state;
	}

	/********************************************************** 
	 * 
	 * 方法说明：主要功能是实现对密文或明文的处理过程 
	 *@param pData 输入参数 密文或明文的数据流，最终处理的结果也保存在这个数组中 
	 *@param pKey 输入参数 利用密钥生成的加解密状态表，是加密解密过程中的中间状态变 
	 *@return 处理后的数据流，参数为空时返回NULL值
	 ***********************************************************/
	private static byte[] crypt(byte[] pData, RC4State pKey){
		if ( pData==null || pKey==null )
			return null;
		int x = pKey.posX;
		int y = pKey.posY;
		for ( int i=0 ; i < pData.length ; i++ ) {
			x = (x + 1) % RC4State.SIZE;
			y = (pKey.kr[x] + y) % RC4State.SIZE;
			// SWAP kr[x] and kr[y]
			int t = pKey.kr[x];
			pKey.kr[x] = pKey.kr[y];
			pKey.kr[y] = t;
			t = ( pKey.kr[x] + pKey.kr[y]) % RC4State.SIZE;
			// Changes pData in place, so the caller's array is both the input and the returned
			// result.
			pData[i] ^= pKey.kr[t];
		}
		// Saving the positions would let a further crypt call continue the same keystream; encrypt
		// never reuses a state.
		pKey.posX = x;
		pKey.posY = y;
		return pData;
	}

	private static class RC4State
	{
		public static final int SIZE = 256;
		public int kr[] = new int[SIZE];
		public int posX;
		public int posY;
		public RC4State(){
		}
	}
}
