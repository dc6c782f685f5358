package com.kakao.kakaolink.v2;

/**
 * Stand-in for the Kakao Link SDK (not available on Maven Central): the answer to a link that
 * KakaoTalk took.
 */
public class KakaoLinkResponse {
}
