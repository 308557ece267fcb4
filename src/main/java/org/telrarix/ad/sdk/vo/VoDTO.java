/*
 * A Lombok @Data class with no fields, so it carries no data.
 */
package org.telrarix.ad.sdk.vo;

import lombok.Data;

@Data
public class VoDTO {
}
