/*
 * Request body for the PDV report: one day, an hour window, the store, the ordering metric and the
 * organization that the controller checks.
 */
package br.com.telsanor.bi.apidashboardbi.module.pdv.type;

import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PdvRequestDto {

  private Date date;
  private Integer startHour;
  private Integer endHour;
  private StoreDto store;
  private PdvOrderByType orderBy;
  private Long organizationIdAtr;

}
