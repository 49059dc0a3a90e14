/*
 * Carries the filter for the store period endpoint: a date range, optional store and segment
 * lists, and the organization id checked for permission.
 */
package br.com.telsanor.bi.apidashboardbi.module.store.type;

import br.com.telsanor.bi.apidashboardbi.module.segment.SegmentDto;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class StoreRequestDto {
    private Date dateStart;
    private Date dateEnd;
    private List<StoreDto> stores;
    private List<SegmentDto> segments;
    private Long organizationIdAtr;
}
