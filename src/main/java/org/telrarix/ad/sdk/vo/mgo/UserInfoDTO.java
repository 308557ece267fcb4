/*
 * Groups user profile strings; age is a primitive int that defaults to 0.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class UserInfoDTO {

    private String userId;
    private String mobile;
    private int age;
    private String gender;
    private String interest;
}
