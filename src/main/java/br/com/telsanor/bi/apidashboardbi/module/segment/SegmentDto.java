/*
 * Segment reference with a long id and a name, built with Lombok.
 */
package br.com.telsanor.bi.apidashboardbi.module.segment;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SegmentDto {
    private Long id;
    private String name;
}
