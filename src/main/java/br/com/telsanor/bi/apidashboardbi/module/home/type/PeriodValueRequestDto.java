/*
 * Request payload for a period query, carrying one reference date, the selected stores and
 * segments, and an organization id; Lombok generates accessors, builder, both constructors and
 * toString.
 */
package br.com.telsanor.bi.apidashboardbi.module.home.type;

import br.com.telsanor.bi.apidashboardbi.module.segment.SegmentDto;
import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class PeriodValueRequestDto {

    private Date date;
    private List<StoreDto> stores;
    private List<SegmentDto> segments;
    private Long organizationIdAtr;
}
